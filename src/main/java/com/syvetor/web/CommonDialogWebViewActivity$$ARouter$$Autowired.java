/*
 * Copies launch values from the dialog activity's Intent into its fields. Each boolean flag is
 * read with the field's current value as the default. The two strings are read from the extras
 * bundle only when the bundle exists.
 */
package com.syvetor.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;

/**
 * Registered with ARouter as the injector for CommonDialogWebViewActivity. Its inject call runs
 * once per target.
 */
public class CommonDialogWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched again on each inject call and kept in this field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Callers must pass a CommonDialogWebViewActivity; any other target fails this cast.
    CommonDialogWebViewActivity substitute = (CommonDialogWebViewActivity)target;
    // Each flag keeps its current value when its decoded key is absent from the Intent.
    substitute.usePost = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.usePost);
    substitute.withHead = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.withHead);
    substitute.takeOverBackPressed = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.takeOverBackPressed);
    substitute.callbackWhenResumAndPause = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.callbackWhenResumAndPause);
    // With no extras bundle, data and url keep their current values, so a null bundle never clears
    // them.
    substitute.data = substitute.getIntent().getExtras() == null ? substitute.data : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.data);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString(CommonDialogWebViewActivity.KEY_URL, substitute.url);
  }
}
