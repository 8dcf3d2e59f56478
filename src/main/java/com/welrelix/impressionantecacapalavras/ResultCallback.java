/*
 * On completion, refreshes the activity's word list and dismisses its loading dialog when one
 * exists.
 */
package com.welrelix.impressionantecacapalavras;

class ResultCallback implements DoneCallback {
        final MainActivity activity;
        ResultCallback(MainActivity activity) {
            this.activity = activity;
        }
        public void onDone() {
            activity.refreshWordsList();
            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
        }
    }
