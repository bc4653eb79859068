/*
 * Builds its view in code from the arguments: the description text, then a button for the video
 * and one for the image, each only when its URL is non-empty. A click names the file from a
 * prefix, the current time in milliseconds and an extension. It then starts a PRDownloader
 * download into DownloadUtils' save folder and reports the result by toast.
 */
package dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import helper.app.common.util.net.link.DownloadUtils;

import java.io.File;

/**
 * Shows what a page link holds (arguments "video", "image", "desc", "videoArray") and downloads
 * the video or the image the user picks into the save folder.
 */
public class MediaInfoDialog extends DialogFragment {

    /** A page may arrive after the screen saved its state, so the dialog is added allowing state loss. */
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown; with none, getArguments returns null
        // and the next getString throws.
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView description = new TextView(getActivity());
        description.setText(args.getString("desc", ""));
        layout.addView(description);
        // Video comes before image. With both URLs empty, only the description shows.
        addDownloadButton(layout, "Download Video", args.getString("video", ""), ".mp4", "VIDEO_");
        addDownloadButton(layout, "Download Image", args.getString("image", ""), ".jpg", "IMG_");
        return layout;
    }

    private void addDownloadButton(LinearLayout layout, String label, final String url, final String extension, final String prefix) {
        if (url.isEmpty()) {
            return;
        }
        Button button = new Button(getActivity());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is made at click time: a click at millisecond 123456 gives
                // "VIDEO_123456.mp4". Two clicks in the same millisecond give the same name.
                download(url, prefix + System.currentTimeMillis() + extension);
            }
        });
        layout.addView(button);
    }

    private void download(String url, final String fileName) {
        // The application context outlives the dialog, so the toasts in the download callbacks
        // still work after the dialog is closed.
        final android.content.Context context = getActivity().getApplicationContext();
        final File folder = DownloadUtils.getSaveFolder(context);
        Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
        PRDownloader.download(url, folder.getAbsolutePath(), fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                Toast.makeText(context, "Saved to " + new File(folder, fileName), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Error error) {
                Toast.makeText(context, "Download failed: " + error.getServerErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
