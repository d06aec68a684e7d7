/*
 * Routes permission results for PhoneContactsAcitivy by request code. Code 0 (the activity's
 * READ_CONTACTS) reaches the read-contacts callbacks, and code 2 (CALL_PHONE) reaches the
 * call-phone callbacks, for grant, denial and rationale alike. Any other code is ignored, and
 * needShowRationale answers true only for these two codes.
 */
package com.torvolia.unionpay.activity.phonecontacts;

import com.zhy.m.permission.PermissionProxy;

public class PhoneContactsAcitivy$$PermissionProxy implements PermissionProxy<PhoneContactsAcitivy> {
  @Override
  public void grant(PhoneContactsAcitivy source, int requestCode) {
    switch(requestCode) {
      case 0: {
      	source.requestReadContactSuccess();
      	break;
      }
      case 2: {
      	source.requestCallPhoneSuccess();
      	break;
      }
    }
  }

  @Override
  public void denied(PhoneContactsAcitivy source, int requestCode) {
    switch(requestCode) {
      case 0: {
      	source.requestReadContactFailed();
      	break;
      }
      case 2: {
      	source.requestCallPhoneFailed();
      	break;
      }
    }
  }

  @Override
  public void rationale(PhoneContactsAcitivy source, int requestCode) {
    switch(requestCode) {
      case 0: {
      	source.whyNeedReadContact();
      	break;
      }
      case 2: {
      	source.whyNeedCallPhone();
      	break;
      }
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      case  0:
      case  2: {
      	return true;
      }
    }
    return false;
  }

}
