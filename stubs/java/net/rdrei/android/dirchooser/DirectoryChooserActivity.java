// Stand-in for the DirectoryChooser library's DirectoryChooserActivity; a plain stand-in: a small folder picker built in code.
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the current folder and its subfolders ("..", first, goes up). "New folder" creates the
 * config's folder name inside the current folder and enters it; "Select" returns result code 1
 * with the folder's absolute path as "selected_dir". Back cancels.
 */
public class DirectoryChooserActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    public static final String RESULT_SELECTED_DIR = "selected_dir";
    public static final int RESULT_CODE_DIR_SELECTED = 1;
    private DirectoryChooserConfig config;
    private File current;
    private TextView pathView;
    private Button selectButton;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra(EXTRA_CONFIG);

        pathView = new TextView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = adapter.getItem(position);
            show("..".equals(name) ? current.getParentFile() : new File(current, name));
        });

        Button newFolderButton = new Button(this);
        newFolderButton.setText("New folder");
        newFolderButton.setOnClickListener(v -> {
            // Uses the configured name as is, with allowNewDirectoryNameModification ignored,
            // whereas the library lets the user edit the name.
            File dir = new File(current, config.newDirectoryName);
            if (dir.isDirectory() || dir.mkdirs()) {
                show(dir);
            } else {
                Toast.makeText(this, "Could not create " + dir, Toast.LENGTH_SHORT).show();
            }
        });
        selectButton = new Button(this);
        selectButton.setText("Select");
        selectButton.setOnClickListener(v -> {
            setResult(RESULT_CODE_DIR_SELECTED, new Intent().putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath()));
            finish();
        });

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(newFolderButton);
        buttons.addView(selectButton);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pathView);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);

        // Always starts at external storage, since this stub has no setting for an initial
        // directory.
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        selectButton.setEnabled(config.allowReadOnlyDirectory || dir.canWrite());
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    names.add(f.getName());
                }
            }
        }
        Collections.sort(names);
        if (dir.getParentFile() != null) {
            names.add(0, "..");
        }
        adapter.clear();
        adapter.addAll(names);
    }
}
