/*
 * Shows proxy and direct upload and download speeds, each split into a number and a unit. onCreate
 * registers a receiver for the stats action on the host activity, and onDestroy unregisters it.
 * onCreateView finds the eight TextViews the receiver writes to and resets the four number views
 * to "0". Each broadcast names a type and carries an up string and a down string such as "12.5
 * KB/s". The receiver splits each string into value and unit and shows them in the row for that
 * type.
 */
package com.lorsalin.v2ray.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorsalin.v2ray.R;
import com.lorsalin.v2ray.service.V2RayServiceManager;

/**
 * Used to display statistics: traffic speed.
 */
public class StatsFragment extends Fragment {

    String TAG = ">>>StatsFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Assigned in onCreateView. The receiver writes each speed value into the plain view and its
     * unit into the matching "_unit" view.
     */
    TextView up_speed_proxy,up_speed_proxy_unit,down_speed_proxy,down_speed_proxy_unit;
    TextView up_speed_direct,up_speed_direct_unit,down_speed_direct,down_speed_direct_unit;
    private BroadcastReceiver broadcastReceiver;
    public StatsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StatsFragment.
     */
    public static StatsFragment newInstance(String param1, String param2) {
        // The values travel in the arguments bundle, so they survive the system recreating the
        // fragment through the empty constructor.
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                // A missing bundle, type or up string ends handling silently and leaves every view
                // unchanged.
                if (extras == null) {
                    return;
                }
                String type = extras.getString(EXTRA_TYPE);
                if (type == null) {
                    return;
                }

                String speedWithUnit = extras.getString(EXTRA_UP);
                if (speedWithUnit == null) {
                    return;
                }
                // Tabs are deleted, not turned into spaces. "3.2\t  MB/s" becomes "3.2  MB/s" and
                // splits into "3.2" and "MB/s". "3.2\tMB/s" becomes "3.2MB/s", which gives only
                // one part.
                speedWithUnit = speedWithUnit.replace("\t",""); //remove tabs
                String[] parts  = speedWithUnit.split("\\s+"); // multiple space delimiter
                // With fewer than two parts there is no unit, so nothing is shown; returning here
                // also skips the down value.
                if (parts.length < 2) {
                    return;
                }
                // Only the first two parts are used; any further parts are ignored.
                String up_speed = parts[0];
                String up_units =  parts[1];
                Log.d(TAG,"broadcastReceiver (Up-speed):: ["+up_speed+"]");
                Log.d(TAG,"broadcastReceiver (Up-units) ["+up_units+"]");
                // A type other than "proxy" or "direct" updates no view, though the down string is
                // still parsed below.
                if(type.equals("proxy")){
                    up_speed_proxy.setText(up_speed);
                    up_speed_proxy_unit.setText(up_units);
                } else if(type.equals("direct")){
                    up_speed_direct.setText(up_speed);
                    up_speed_direct_unit.setText(up_units);
                }

                // The down value is parsed the same way, after the upload views have already been
                // updated, so a bad down string leaves the new upload figures in place.
                speedWithUnit   = extras.getString(EXTRA_DOWN);
                if (speedWithUnit == null) {
                    return;
                }
                speedWithUnit = speedWithUnit.replace("\t",""); //remove tabs
                 parts  = speedWithUnit.split("\\s+"); // multiple space delimiter
                if (parts.length < 2) {
                    return;
                }
                String  down_speed= parts[0];
                String  down_units=  parts[1];
                Log.d(TAG,"broadcastReceiver (down-speed):: ["+down_speed+"]");
                Log.d(TAG,"broadcastReceiver (down-units) ["+down_units+"]");
                if(type.equals("proxy")){
                    down_speed_proxy.setText(down_speed);
                    down_speed_proxy_unit.setText(down_units);
                } else if(type.equals("direct")){
                    down_speed_direct.setText(down_speed);
                    down_speed_direct_unit.setText(down_units);
                }
            }
        };

        // Registered on the activity and kept from onCreate until onDestroy, so broadcasts can
        // arrive for as long as the fragment exists.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(V2RayServiceManager.ACTION_STATS));

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so a recreated fragment leaves none behind.
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View aview =inflater.inflate(R.layout.fragment_stats, container, false);
        // Each number view starts at "0"; the unit views keep whatever text the layout gives them.
        up_speed_proxy = aview.findViewById(R.id.up_speed_proxy);
        up_speed_proxy.setText("0");
        up_speed_proxy_unit = aview.findViewById(R.id.up_speed_proxy_unit);

        down_speed_proxy = aview.findViewById(R.id.down_speed_proxy);
        down_speed_proxy.setText("0");
        down_speed_proxy_unit = aview.findViewById(R.id.down_speed_proxy_unit);

        up_speed_direct = aview.findViewById(R.id.up_speed_direct);
        up_speed_direct.setText("0");
        up_speed_direct_unit = aview.findViewById(R.id.up_speed_direct_unit);

        down_speed_direct = aview.findViewById(R.id.down_speed_direct);
        down_speed_direct.setText("0");
        down_speed_direct_unit = aview.findViewById(R.id.down_speed_direct_unit);

        return aview;
    }

    /**
     * Extra keys of the stats broadcast received here.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * EXTRA_UP and EXTRA_DOWN each hold a value and a unit separated by whitespace; EXTRA_TYPE
     * chooses the "proxy" or "direct" row.
     */
    public static final String EXTRA_UP = "EXTRA_UP";
    public static final String EXTRA_DOWN = "EXTRA_DOWN";

}
