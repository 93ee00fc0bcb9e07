/*
 * Form for adding a medicine reminder with a name, a daily frequency, a reminder time, start and
 * end dates and a note. Three pickers and a single-choice dialog write their results straight into
 * the form's text views. confirmSetting later reads every value back from those views. On confirm,
 * once every required view has text, it saves one reminder record and schedules an alarm for each
 * time in the record's time string. It then saves a second record with the same values and closes
 * the screen.
 */
package com.calrolio.ybyk.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.entity.AlarmTimeModel;
import com.calrolio.ybyk.entity.ZhiNengNaoZhongBackUpBean;
import com.calrolio.ybyk.entity.ZhiNengNaoZhongBean;
import com.calrolio.ybyk.utils.alarm.AlarmManagerUtil;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AddMedicineAlarmActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddMedicineAlarmActivity";
    private TimePickerView alarmtime;
    private String time;
    /**
     * confirmSetting joins these into the saved name; if reading it throws, the typed name is used
     * instead.
     */
    private ArrayList<String> yaoNames;
    private TimePickerView pvStartDate;
    private TimePickerView pvEndDate;
    private Button mBtnConfirm;
    private EditText mTVYaoName;
    private TextView mTVTixinFre;
    private TextView mEtSetNaozhong;
    private TextView mTvEndDate;
    private EditText mEtBz;
    private TextView mTvStartDate;
    private RelativeLayout mRlStartdate;
    private RelativeLayout mRlEnddate;
    private RelativeLayout mRlYaoName;
    private RelativeLayout mRlTixinFre;
    private RelativeLayout mRlSetNaoZhong;
    private int anInt = 0;
    private AlarmTimeModel alarmTimeModel = new AlarmTimeModel();

    /**
     * Formats a picked time as 24-hour HH:mm, so 8:05 PM becomes "20:05". setAlarm later splits
     * this shape on the colon.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmedicinealarm);
        initView();
    }

    protected void initView() {
        // A selection from this hour-and-minute picker is stored in alarmTimeModel and then shown
        // from it in the alarm-time view, which confirmSetting reads.
        alarmtime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        alarmtime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                time = getTime(date);
                alarmTimeModel.setTimeString(time);
                mEtSetNaozhong.setText(alarmTimeModel.getTimeString());
            }
        });

        mRlYaoName = (RelativeLayout) findViewById(R.id.rl_yaoName);
        mTVYaoName = (EditText) findViewById(R.id.tv_yaoName);
        mRlTixinFre = (RelativeLayout) findViewById(R.id.rl_tixin_fre);
        mTVTixinFre = (TextView) findViewById(R.id.tv_tixin_cishu);
        mRlSetNaoZhong = (RelativeLayout) findViewById(R.id.rl_setNaoZhong);
        mEtSetNaozhong = (TextView) findViewById(R.id.et_setNaozhong);
        mRlStartdate = (RelativeLayout) findViewById(R.id.rl_startdate);
        mTvStartDate = (TextView) findViewById(R.id.tv_startDate);
        mRlEnddate = (RelativeLayout) findViewById(R.id.rl_enddate);
        mTvEndDate = (TextView) findViewById(R.id.tv_endDate);
        mEtBz = (EditText) findViewById(R.id.et_bz);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The alarm-time view's tag holds the chosen frequency index. Starting it at 0 lets the
        // frequency dialog cast it to Integer and preselect "1次/日" the first time it opens.
        mEtSetNaozhong.setTag(0);

        mRlYaoName.setOnClickListener(this);
        mRlTixinFre.setOnClickListener(this);

        mRlSetNaoZhong.setOnClickListener(this);


        //开始日期选择
        pvStartDate = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Both date pickers open on the current day, do not wrap around and can be dismissed
        // without choosing.
        pvStartDate.setTime(new Date());
        pvStartDate.setCyclic(false);
        pvStartDate.setCancelable(true);
        pvStartDate.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                mTvStartDate.setText(getTextTime(date));
            }
        });
        mRlStartdate.setOnClickListener(this);
        //结束日期选择
        pvEndDate = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvEndDate.setTime(new Date());
        pvEndDate.setCyclic(false);
        pvEndDate.setCancelable(true);
        pvEndDate.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mTvEndDate.setText(getTextTime(date));
            }
        });
        mRlEnddate.setOnClickListener(this);


        mBtnConfirm.setOnClickListener(this);

    }

    /**
     * Builds the text for the start and end views: a four-digit year, month and day joined by
     * dots. confirmSetting saves these strings unchanged.
     */
    private String getTextTime(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_setNaoZhong:
                alarmtime.show();
                break;
            case R.id.rl_tixin_fre:


                // The chosen index becomes both the dialog's next preselection and the count:
                // index 0 gives 1 time per day and index 2 gives 3.
                final String[] cishu = {"1次/日", "2次/日", "3次/日"};
                new AlertDialog.Builder(mcontext)
                        .setSingleChoiceItems(cishu, (Integer) mEtSetNaozhong.getTag(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mTVTixinFre.setText(cishu[which]);
                                mEtSetNaozhong.setTag(which);
                                // A fresh model replaces the old one, so a time picked before this
                                // choice is no longer held in alarmTimeModel, although the
                                // alarm-time view still shows it.
                                alarmTimeModel = new AlarmTimeModel();
                                alarmTimeModel.setMaxTimes(which + 1);
                            }
                        }).create().show();
                break;

            case R.id.rl_startdate:
                pvStartDate.show();
                break;
            case R.id.rl_enddate:
                pvEndDate.show();
                break;
            case R.id.btn_confirm:
                confirmSetting();
                break;
        }
    }

    private void confirmSetting() {
        // The checks run in order and stop at the first empty view with a toast, so nothing is
        // saved. The note field is optional.
        if (mTVYaoName.getText().toString().isEmpty()) {
            ToastUtils.showShortToast(mcontext, "请输入药品名称");
            return;
        }
        if (mTvStartDate.getText().toString().isEmpty()) {
            ToastUtils.showShortToast(mcontext, "请选择开始时间");
            return;
        }
        if (mTvEndDate.getText().toString().isEmpty()) {
            ToastUtils.showShortToast(mcontext, "请选择结束时间");
            return;
        }

        if (mEtSetNaozhong.getText().toString().isEmpty()) {
            ToastUtils.showShortToast(mcontext, "请选择用药时间");
            return;
        }
        // With yaoNames of A, B and C the loop yields "[ A,B,C ]": the first entry opens the
        // bracket, the last closes it and the ones in between get a trailing comma.
        StringBuilder sb = new StringBuilder();
        try {
            int size = yaoNames.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    sb.append("[ ");
                    sb.append(yaoNames.get(i));
                    sb.append(",");
                } else if (i == size - 1) {
                    sb.append(yaoNames.get(i));
                    sb.append(" ]");
                } else {
                    sb.append(yaoNames.get(i));
                    sb.append(",");
                }
            }
        } catch (Exception e) {
            // Any exception from the loop falls back to the typed medicine name, which is appended
            // after whatever the loop had already built.
            e.printStackTrace();
            sb.append(mTVYaoName.getText());
        }


        ZhiNengNaoZhongBean zhiNengNaoZhongBean = new ZhiNengNaoZhongBean();
        zhiNengNaoZhongBean.setYaoName(sb.toString());
        zhiNengNaoZhongBean.setCishu(mTVTixinFre.getText().toString());
        zhiNengNaoZhongBean.setTime(mEtSetNaozhong.getText().toString());
        zhiNengNaoZhongBean.setComment(mEtBz.getText().toString());
        zhiNengNaoZhongBean.setStartDate(mTvStartDate.getText().toString());
        zhiNengNaoZhongBean.setEndDate(mTvEndDate.getText().toString());

        // setAlarm runs after save() and passes this bean's getId() to every alarm it schedules.
        zhiNengNaoZhongBean.save();
        setAlarm(zhiNengNaoZhongBean);

        // A second record with the same six values is saved apart from the one the alarms were set
        // from.
        ZhiNengNaoZhongBackUpBean zhiNengNaoZhongBackUpBean = new ZhiNengNaoZhongBackUpBean();
        zhiNengNaoZhongBackUpBean.setYaoName(sb.toString());
        zhiNengNaoZhongBackUpBean.setCishu(mTVTixinFre.getText().toString());
        zhiNengNaoZhongBackUpBean.setTime(mEtSetNaozhong.getText().toString());
        zhiNengNaoZhongBackUpBean.setComment(mEtBz.getText().toString());
        zhiNengNaoZhongBackUpBean.setStartDate(mTvStartDate.getText().toString());
        zhiNengNaoZhongBackUpBean.setEndDate(mTvEndDate.getText().toString());
        zhiNengNaoZhongBackUpBean.save();
        // The screen closes only after both saves and the alarm setup; each early return above
        // keeps it open.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setAlarm(ZhiNengNaoZhongBean bean) {
        // Times are split on "|" and then each on ":", so "08:00|12:30" schedules two alarms, one
        // at 8:00 and one at 12:30. A piece without a colon, or with non-digit parts, throws when
        // parsed.
        String[] times = bean.getTime().trim().split("\\|");
        for (String time : times) {
            String[] split = time.trim().split(":");
            AlarmManagerUtil.setAlarm(AddMedicineAlarmActivity.this, 1, Integer.valueOf(split[0].trim()), Integer.valueOf(split[1].trim()), bean.getId(), 0, bean.getYaoName(), 2, null, bean.getComment());
        }
    }


}
