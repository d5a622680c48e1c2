/*
 * Lists the plain files of the log directory through an ArrayAdapter backed by the files list. On
 * a tap, it reads the chosen file on a worker thread, then shows the text in a dialog back on the
 * UI thread. The list is filled once in onCreate, and the adapter must exist before loadFiles
 * runs, since loadFiles notifies it.
 */
package com.obtafen.android.app.mvp.log;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.IOUtil;
import com.obtafen.android.app.util.ThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug screen (opened from the log button of debug builds): the files of the app's log
 * directory, newest first; a tap shows a file's last part.
 */
public class LogActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(LogActivity.class);

    /** Characters of a file's end that the dialog shows. */
    private static final int MAX_SHOWN_CHARS = 64 * 1024;

    /**
     * The adapter's backing list. It is cleared and refilled in place, so the adapter keeps seeing
     * the same list object.
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_log);
        ListView listView = findViewById(R.id.log_list);
        adapter = new ArrayAdapter<File>(this, R.layout.item_log_adapter, R.id.log_name, files) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The superclass inflates the row. The name view is then overwritten with the file
                // name and its size in bytes, in place of the File's toString.
                View view = super.getView(position, convertView, parent);
                File file = getItem(position);
                ((TextView) view.findViewById(R.id.log_name)).setText(file.getName() + "  (" + file.length() + " B)");
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> showFile(files.get(position)));
        loadFiles();
    }

    private void loadFiles() {
        File dir = IOUtil.getLogDir();
        // No directory, or a listing that fails and returns null, leaves the list empty.
        // Subdirectories are filtered out.
        File[] found = dir == null ? null : dir.listFiles(File::isFile);
        files.clear();
        if (found != null) {
            files.addAll(Arrays.asList(found));
            // Comparing b before a puts the newest modification time first.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        adapter.notifyDataSetChanged();
    }

    private void showFile(File file) {
        ThreadExecutor.execute(() -> {
            String text;
            try {
                // The whole file is read, then cut to its last MAX_SHOWN_CHARS characters: a 100
                // 000-char log shows from character 34 464 onward.
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (text.length() > MAX_SHOWN_CHARS) {
                    text = text.substring(text.length() - MAX_SHOWN_CHARS);
                }
            } catch (IOException e) {
                logger.warn("can't read {}", file, e);
                // A read error appears in the dialog as its text, in place of the file's content.
                text = e.toString();
            }
            String content = text;
            ThreadExecutor.runOnUiThread(() -> {
                // The read can finish after the screen starts closing; then no dialog is shown.
                if (isFinishing()) {
                    return;
                }
                View view = getLayoutInflater().inflate(R.layout.log_activity_list_view_item_dialog, null);
                ((TextView) view.findViewById(R.id.log_content)).setText(content);
                new AlertDialog.Builder(this)
                        .setTitle(file.getName())
                        .setView(view)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            });
        });
    }
}
