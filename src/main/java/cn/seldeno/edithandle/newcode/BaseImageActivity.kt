/*
 * Keeps a single ProgressDialog reference for subclasses; showing replaces the current dialog, and
 * hiding dismisses it and forgets it.
 */
package cn.seldeno.edithandle.newcode

import android.app.ProgressDialog
import android.support.v7.app.AppCompatActivity

/**
 * Base screen that owns at most one progress dialog.
 */
open class BaseImageActivity : AppCompatActivity() {
    private var progressDialog: ProgressDialog? = null

    fun showProgress(msg: String) {
        hideProgress()
        // Indeterminate and not cancelable, so the user cannot dismiss it; hideProgress or another
        // showProgress removes it.
        progressDialog = ProgressDialog.show(this, null, msg, true, false)
    }

    /** Safe when nothing shows. */
    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Dismisses a progress dialog left from an earlier save. */
    fun prepareSave() {
        hideProgress()
    }
}
