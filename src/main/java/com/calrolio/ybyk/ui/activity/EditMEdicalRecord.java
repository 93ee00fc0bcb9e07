/*
 * Reuses the new-record form as an editor. After the parent builds and binds the form, onCreate
 * retitles it and fills the four fields from the record decoded from the "record" extra. The
 * parent's button then validates and calls submit, which signs the request as an edit and sends it
 * through the parent's send.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrolio.ybyk.entity.MedicalRecordModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Edits the medical record given as JSON in the "record" extra.
 */
public class EditMEdicalRecord extends NewMedicalRecordActivity {
    private MedicalRecordModel.DataBean.ListBean record;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("编辑就诊记录");
        record = new Gson().fromJson(getIntent().getStringExtra("record"), MedicalRecordModel.DataBean.ListBean.class);
        // These fields exist only after super.onCreate has bound them.
        etHospital.setText(record.getHospital());
        etTime.setText(record.getDate());
        etSymptom.setText(record.getSymptom());
        etContent.setText(record.getContent());
    }

    @Override
    protected void submit(HashMap<String, String> map) {
        map.put("sign", MD5Utils.getSign("v1.userauth", "medicaledit"));
        // Names the record being changed.
        map.put("medical_id", record.getId() + "");
        send(RetrofitManage.getInstance().editMedicalRecord(map));
    }
}
