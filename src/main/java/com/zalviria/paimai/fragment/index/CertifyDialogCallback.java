/*
 * Confirm-dialog listener for the service grid. Confirming opens QualificationTypeActivity from
 * the fragment reached through the entrance adapter's grid adapter. Cancelling does nothing and
 * leaves the user on the home page.
 */
package com.zalviria.paimai.fragment.index;

import android.content.Intent;

import com.zalviria.paimai.activity.mine.verify.QualificationTypeActivity;

import unnamed.DialogHelper;

public class CertifyDialogCallback implements DialogHelper.ConfirmDialogListener {
    public final IndexServiceEntranceAdapter entranceAdapter;

    public CertifyDialogCallback(IndexServiceEntranceAdapter adapter) {
        this.entranceAdapter = adapter;
    }

    @Override
    public void onConfirm() {
        Intent qIntent = new Intent(entranceAdapter.gridAdapter.fragment.getActivity(), QualificationTypeActivity.class);
        entranceAdapter.gridAdapter.fragment.startActivity(qIntent);
    }

    @Override
    public void onCancel() {

    }
}
