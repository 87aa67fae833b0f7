/*
 * Activity that asks for runtime permissions on a caller's behalf and reports the outcome through
 * setResult before finishing. A caller builds its intent with the static getIntent, passing the
 * permissions array and an optional explanation. onCreate reads both extras and decides at once:
 * if the permission is already granted, the activity finishes with RESULT_OK. Otherwise it either
 * requests the permissions or, when Android wants a rationale, shows ExplainDialogFragment, whose
 * OK button repeats the request with the same request code so the answer lands in
 * onRequestPermissionsResult.
 */
package cn.evlarel.czcycx.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

public class RequestPermission extends FragmentActivity {

    private static final String EXTRA_PERMISSIONS = "requestpermission";
    private static final String EXTRA_EXPLAIN = "explain";
    private static final int REQUEST_CODE = 1;
    private String[] permissions;
    private String explain;

    /**
     * This static overload takes arguments, so it doesn't hide Activity.getIntent(), which
     * onCreate calls with none.
     */
    public static Intent getIntent(Activity activity, String[] permissions, String explain) {
        Intent intent = new Intent(activity, RequestPermission.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_EXPLAIN, explain);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        explain = intent.getStringExtra(EXTRA_EXPLAIN);
        checkAndRequestPermission();
    }

    private void checkAndRequestPermission() {
        // Only READ_PHONE_STATE is checked, whatever the permissions extra holds. If it is
        // granted, the activity finishes with RESULT_OK without any request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                // With no explanation to show, the rationale case ends as RESULT_CANCELED instead
                // of asking again.
                if (explain != null) {
                    ExplainDialogFragment.newInstance(explain).show(getFragmentManager(), "");
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }

            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
            }
        } else {
            //已授权，直接执行后续操作
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Only the first entry decides, and an empty array, as when the request is
            // interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static class ExplainDialogFragment extends DialogFragment {

        private static final String EXTRA_MESSAGE = "explainmsg";

        public static ExplainDialogFragment newInstance(String explain) {
            ExplainDialogFragment dialogFragment = new ExplainDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_MESSAGE, explain);
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getArguments().getString(EXTRA_MESSAGE))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getActivity() is the hosting RequestPermission, so the answer
                            // arrives in its onRequestPermissionsResult through the matching
                            // REQUEST_CODE.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        }
                    })
                    .create();
            // Outside touches and back can't dismiss the dialog, which leaves only the two buttons
            // to move the flow on.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for the first back press consumes it; repeats return false,
                    // but setCancelable(false) already ignores them.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });
            return dialog;
        }
    }
}
