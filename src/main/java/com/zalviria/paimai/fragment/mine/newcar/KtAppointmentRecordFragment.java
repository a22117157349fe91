/*
 * Appointment list for one status. listUrl sends the uid and the type as status, with page 1. Each
 * row reads as type_name, appointment_time and status_name separated by two spaces.
 */
package com.zalviria.paimai.fragment.mine.newcar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.mine.JsonRowsFragment;

import org.json.JSONObject;

/** New-car appointments (新车预约) of one status, from NewCarAPI/appointment_list. */
public class KtAppointmentRecordFragment extends JsonRowsFragment {

    /** A page of the appointments: type 1 to be confirmed, 2 confirmed. */
    public Fragment newInstance(int type) {
        // Arguments are set on this instance, which is then returned, so the caller gets back the
        // same object it called on. type is read from these arguments in onCreateView.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
        return this;
    }

    @Override
    protected String listUrl() {
        return "https://www.auction.example/foreign1/NewCarAPI/appointment_list?uid=" + YouCheKuApplication.getInstance().getUid() + "&status=" + type + "&page=1";
    }

    @Override
    protected String rowText(JSONObject row) {
        return row.optString("type_name") + "  " + row.optString("appointment_time") + "  " + row.optString("status_name");
    }
}
