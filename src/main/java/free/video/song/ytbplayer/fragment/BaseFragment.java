/*
 * Base for the app's fragments, offering two ways to request storage permission. One is the
 * storageLancher launcher registered in onCreate; the other is the older requestPermissions call
 * with request code 111. Both end in the onStoragePermissionGet hook that subclasses override. The
 * base also logs each fragment's creation with its class name.
 */
package free.video.song.ytbplayer.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvirix.common.PermissionsUtil;

import free.video.song.ytbplayer.util.KLog;

public class BaseFragment extends Fragment {
    public ActivityResultLauncher<String[]> storageLancher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("KLog", getClass().getSimpleName() + "----onCreate: ");
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started.
        storageLancher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Reports only when the result map holds entries for both storage permissions;
                    // if the write entry is absent, for example, no callback runs. It reports true
                    // only when both were granted.
                    if (result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != null && result.get(Manifest.permission.READ_EXTERNAL_STORAGE) != null) {
                        boolean writePermission = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (writePermission == true && result.get(Manifest.permission.READ_EXTERNAL_STORAGE) == true) {
                            onStoragePermissionGet(true);
                        } else {
                            onStoragePermissionGet(false);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Empty hook; subclasses override it to react to the grant result from either request path.
     */
    public void onStoragePermissionGet(boolean value) {
    }

    public void requestStoragePermission() {
        requestPermissions(PermissionsUtil.STORAGE, 111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the code sent by requestStoragePermission; other request codes are ignored here.
        if (requestCode == 111) {
            onStoragePermissionGet(PermissionsUtil.onlyCheckPermission(getActivity(), permissions));
            KLog.d("scanMediaStore", "getVideoList: ");
        }
    }
}
