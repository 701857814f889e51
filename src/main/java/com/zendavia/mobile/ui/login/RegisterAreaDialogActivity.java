/*
 * A chooser with three linked wheels for province, city and district, filled from lists and maps
 * that AreaUtils provides. It is started for a result. Changing the province reloads the city
 * list, then the district list for whatever city is now selected. Changing the city reloads only
 * the districts. Confirming returns the three choices joined by spaces under the "AREA" extra.
 * Tapping the outer layout or cancel closes it with no result, and every close skips the
 * transition animation.
 */
package com.zendavia.mobile.ui.login;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.AreaUtils;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.wx.wheelview.widget.WheelView;

import java.util.HashMap;
import java.util.List;

public class RegisterAreaDialogActivity extends BaseActivity {


    @BindView(R.id.wheel_view_province)
    WheelView wheelViewProvince;
    @BindView(R.id.wheel_view_city)
    WheelView wheelViewCity;
    @BindView(R.id.wheel_view_area)
    WheelView wheelViewArea;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Filled only when the user confirms, just before it is put into the result intent.
     */
    private String selectedArea;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for every close path, since all of them go through finish.
        overridePendingTransition(0, 0);
    }

    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, RegisterAreaDialogActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("地区选择页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("地区选择页面");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_setting_area_dialog_activity);
        ButterKnife.bind(this);
        initWheels();
    }

    private void initWheels() {
        wheelViewProvince.setWheelAdapter(new ArrayWheelAdapter<>(context));
        wheelViewProvince.setWheelData(AreaUtils.getProvinceList(context));
        wheelViewProvince.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The city list comes from the city map, keyed by the selected province. The
                // district list then follows the city wheel's selection after that reload.
                wheelViewCity.setWheelData((List) AreaUtils.getCityMap(context).get(o));
                HashMap<String, List<String>> districtMap = AreaUtils.getDistrictMap(context);
                // Without district data the district wheel is left as it is.
                if (districtMap == null || districtMap.size() <= 0) {
                    return;
                }
                wheelViewArea.setWheelData(districtMap.get(wheelViewCity.getSelectionItem()));
            }
        });

        wheelViewCity.setWheelAdapter(new ArrayWheelAdapter<>(context));
        // The first city list matches whichever province is initially selected, before any user
        // change.
        wheelViewCity.setWheelData((List) AreaUtils.getCityMap(context).get(wheelViewProvince.getSelectionItem()));
        wheelViewCity.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                HashMap<String, List<String>> districtMap = AreaUtils.getDistrictMap(context);
                if (districtMap == null || districtMap.size() <= 0) {
                    return;
                }
                // Districts are looked up by the newly selected city name.
                wheelViewArea.setWheelData(districtMap.get(o));
            }
        });

        wheelViewArea.setWheelAdapter(new ArrayWheelAdapter<>(context));
        // The district map is fetched again here for the first fill, and an empty map leaves the
        // district wheel without data.
        HashMap<String, List<String>> districtMap = AreaUtils.getDistrictMap(context);
        if (districtMap == null || districtMap.size() <= 0) {
            return;
        }
        wheelViewArea.setWheelData(districtMap.get(wheelViewCity.getSelectionItem()));
    }

    @OnClick({R.id.ll_layout, R.id.tv_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_layout:
            // The background layout and cancel both close without setResult, so the caller sees a
            // cancelled result.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // A missing city or district becomes an empty string but keeps its separator.
                // Province "A", no city and district "C" give "A  C".
                selectedArea = wheelViewProvince.getSelectionItem()
                        + " " + (wheelViewCity.getSelectionItem() == null ? "" : wheelViewCity.getSelectionItem())
                        + " " + (wheelViewArea.getSelectionItem() == null ? "" : wheelViewArea.getSelectionItem());
                intent.putExtra("AREA", selectedArea);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
        }
    }
}
