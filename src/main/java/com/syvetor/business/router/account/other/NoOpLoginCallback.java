/*
 * LoginCallback whose three handlers, for success, style selection and failure, all do nothing.
 */
package com.syvetor.business.router.account.other;

public class NoOpLoginCallback implements LoginCallback {
   @Override
   public void onSuccess() {

   }

   @Override
   public void onStyleSelected(LOGIN_STYLE loginStyle) {

   }

   @Override
   public void onFailure() {

   }
}
