/*
 * Runs PaymentService.sendDeclineNotice off the calling thread, taking the message id from the
 * first string parameter and returning its Boolean result.
 */
package com.calnevex.dealerapp.pro.data.api;

import android.os.AsyncTask;

final class DeclineTask extends AsyncTask{
	final PaymentService paymentService;
	
	DeclineTask(PaymentService apayCard){
		paymentService = apayCard;
	}
	
	@Override
	protected final Object doInBackground(Object[] data){
		String[] dataF = (String[])data;
		Thread.currentThread().setName("VSMPaymentData - DevCenterDeclineAsync (AsyncTask)");
		
		return paymentService.sendDeclineNotice(dataF[0]);
	}
}
