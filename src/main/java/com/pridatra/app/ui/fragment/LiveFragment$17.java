/*
 * Opens the report dialog on the live fragment only while it is attached and resumed, and only if
 * no report dialog is already showing. The dialog gets the space below the video: a 2000-pixel
 * screen with a video bottom at 600 gives 1400.
 */
package com.pridatra.app.ui.fragment;

import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.ui.dialog.JBDialog;

class LiveFragment$17 implements Runnable {
  final LiveFragment this$0;

  LiveFragment$17(LiveFragment fragment) {
    this.this$0 = fragment;
  }

  @Override
  public void run() {
    if (this$0.getActivity() != null && this$0.isResumed()) {
      if (this$0.jbDialog != null && this$0.jbDialog.isShowing()) {
        return;
      }

      this$0.jbDialog = new JBDialog(this$0.liveRoom, CommonUtil.getScreenH(this$0.getActivity()) - CommonUtil.getViewRect(this$0.videoView).bottom);
      this$0.jbDialog.setListener(new LiveFragment$17$1(this));
      this$0.jbDialog.show(this$0.getFragmentManager());
    }

  }
}
