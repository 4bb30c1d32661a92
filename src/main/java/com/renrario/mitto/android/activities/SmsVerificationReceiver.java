/*
 * Receives incoming SMS broadcasts during sign-up. When the first message's body contains the
 * welcome screen's verification code, it shows the next button, hides the progress indicator and
 * reports the account as verified.
 */
package com.renrario.mitto.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;

import com.renrario.mitto.android.AppUtils;


final class SmsVerificationReceiver extends BroadcastReceiver {
    private Welcome welcome;


    SmsVerificationReceiver(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only the first PDU is read, so a message split over several parts is checked by its
            // first part alone.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) ((Object[]) bundle.get("pdus"))[0]);
            String sender = sms.getOriginatingAddress();
            String message = sms.getMessageBody();
            AppUtils.log("FROM " + sender + " sent " + message);
            // Concatenating with an empty string turns the code into text, so a code of 4821
            // matches any body containing "4821".
            if (message.contains("" + welcome.verificationCode)) {
                AppUtils.log("***VERIFIED***");
                welcome.nextButton.setVisibility(View.VISIBLE);
                welcome.phoneVerifyProgress.setVisibility(View.INVISIBLE);
                welcome.verifyInfo.setText("Your account has been verified! Press next to start using Mitto.");
            }
        }
    }
}
