/*
 * Builds the discover tab, where each row opens a shop screen: market, information, find
 * storehouse or find route. initViews inflates the layout and registers the fragment as the single
 * click listener for every row. onClick then uses the clicked view's id to pick the activity to
 * start. The scan row runs a camera permission check on Android M and later before it opens the QR
 * scanner, but initViews hides that row and the nearby row, so neither can be tapped as laid out.
 */
package cn.rongcloud.im.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.rongcloud.im.R;

import zt.shop.activity.FindRouteListActivity;
import zt.shop.activity.FindStoreHouseListActivity;
import zt.shop.activity.InformationActivity;
import zt.shop.activity.ShopMarketListActivity;

import zxing.ZXingScannerActivity;

public class DiscoverFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // The discover screen is inflated from fragment_chatroom_list, so the discover_* row ids
        // looked up in initViews must exist in that layout.
        View view = inflater.inflate(R.layout.fragment_chatroom_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        LinearLayout marketLL = (LinearLayout) view.findViewById(R.id.discover_market_ll);
        LinearLayout infoLL = (LinearLayout) view.findViewById(R.id.discover_information_ll);
        LinearLayout scanLL = (LinearLayout) view.findViewById(R.id.discover_scan_ll);
        LinearLayout nearbyLL = (LinearLayout)view.findViewById(R.id.discover_nearby_ll);

        view.findViewById(R.id.discover_find_store_house_ll).setOnClickListener(this);
        view.findViewById(R.id.discover_find_route_ll).setOnClickListener(this);

        marketLL.setOnClickListener(this);
        infoLL.setOnClickListener(this);
        scanLL.setOnClickListener(this);
        // Both rows stay registered as click targets, so making either visible again needs only a
        // change to this visibility call.
        nearbyLL.setVisibility(View.GONE);
        scanLL.setVisibility(View.GONE);
        nearbyLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts one activity. The market and information rows take their context from
        // the clicked view, and the other rows take it from the host activity.
        switch (v.getId()){
            case R.id.discover_market_ll://市场部分
                startActivity(new Intent(v.getContext(), ShopMarketListActivity.class));
                break;
            case R.id.discover_information_ll:
                startActivity(new Intent(v.getContext(), InformationActivity.class));
                break;
            case R.id.discover_find_store_house_ll:
                startActivity(new Intent(getActivity(), FindStoreHouseListActivity.class));
                break;
            case R.id.discover_find_route_ll:
                startActivity(new Intent(getActivity(), FindRouteListActivity.class));
                break;
            case R.id.discover_scan_ll://扫描二维码
                // Below Android M the camera permission is granted at install time, so execution
                // falls straight through to opening the scanner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断摄像头权限
                    int checkCallPhonePermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // When the system says a rationale should be shown, the permission is
                        // requested at once. Otherwise a confirm dialog with the camera message is
                        // shown first, and only its positive button requests the permission.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                        } else {
                            new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.permission_camera_string))
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @TargetApi(23)
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .create()
                                    .show();
                        }
                        // Returning here keeps the scanner from opening while the camera
                        // permission is missing. Both request paths use request code 100.
                        return;
                    }
                }

                startActivity(new Intent(getActivity(), ZXingScannerActivity.class));
                break;
            default:
                break;
        }
    }
}
