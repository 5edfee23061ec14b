/*
 * When the report dialog reports a submission, shows a confirmation dialog saying it will be
 * handled within 24 hours; its button listener is built around this object.
 */
package com.pridatra.app.ui.fragment;

import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.ui.dialog.JBDialog;

class LiveFragment$17$1 implements JBDialog.onJbListener {
  final LiveFragment$17 this$1;

  LiveFragment$17$1(LiveFragment$17 task) {
    this.this$1 = task;
  }

  @Override
  public void onJb() {
    (new CommonDialog.Builder()).setTitle("已提交申诉").setMessage("我们将在24小时之内处理").setConfirmBtn("我知道了", new LiveFragment$17$1$1(this)).build().show(this$1.this$0.getFragmentManager());
  }
}
