/*
 * Lists saved translations from the SQLite history table, reversing the query's order so its last
 * rows come first. LayDuLieu fills data, the same list ListHistoryAdapter displays, so any reload
 * must clear it first and then notify the adapter. Tapping a row reopens MainActivity with its
 * texts as "in" and "out" extras. A confirmed long press reaches XoaLichSuXem, which deletes by id
 * and reloads.
 */
package com.velvatia.japaneseenglishtranslator.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velvatia.japaneseenglishtranslator.Adapter.ListHistoryAdapter;
import com.velvatia.japaneseenglishtranslator.Container;
import com.velvatia.japaneseenglishtranslator.Model.History;
import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryActivity extends AppCompatActivity implements ListHistoryAdapter.ItemClickListener {


    private RecyclerView recyclerView;
    private ArrayList<History> data;
    /**
     * Static and reassigned on every LayDuLieu call; XoaLichSuXem relies on it having been set by
     * the load in onCreate.
     */
    private static SQLiteDatabase db;
    private ListHistoryAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ToolbarSetup();

        data = new ArrayList<>();
        LayDuLieu();
        Collections.reverse(data);

        recyclerView = findViewById(R.id.rcv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ListHistoryAdapter(data, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setClickListener(this);

    }

    private void LayDuLieu() {
        db = Utils.Docfiledbfromassets(Container.DATABASE, HistoryActivity.this);
        // All-null arguments select every column of every row with no filter or ordering.
        Cursor cursor = db.query(Container.DATABASE_TABLE, null, null, null, null, null, null);
        if (cursor != null) {
            // Each pass reads the current row and then advances, stopping when moveToNext returns
            // false, so 3 rows yield 3 History objects. The result of moveToFirst is ignored.
            cursor.moveToFirst();
            while (true) {
                try {
                    // Columns are read by index, 0 for the id and 3 and 4 for the texts, so this
                    // depends on the table's column order, not on Container's names.
                    String textIn = cursor.getString(3);
                    String textOut = cursor.getString(4);
                    int id = cursor.getInt(0);
                    data.add(new History(id, textIn, textOut));
                    if (!cursor.moveToNext()) break;
                } catch (CursorIndexOutOfBoundsException e) {
                    // empty table: no row to read
                    break;
                }
            }
            // Only the cursor is closed; db stays open because XoaLichSuXem runs its DELETE on it.
            cursor.close();
        }
    }

    private void ToolbarSetup() {
        Toolbar toolbar = findViewById(R.id.toolbarhistory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter shows this same reversed list, so position indexes the tapped row; finish
        // removes this screen so back from MainActivity does not return to it.
        Intent intent = new Intent(HistoryActivity.this, MainActivity.class);
        intent.putExtra("in", data.get(position).getTextIn());
        intent.putExtra("out", data.get(position).getTextOut());
        startActivity(intent);
        finish();
    }

    public void XoaLichSuXem(int ID) {
        // With ID 7 the statement becomes DELETE FROM history WHERE Id = '7'.
        db.execSQL("DELETE FROM " + Container.DATABASE_TABLE + " WHERE Id = '" + ID + "'");
        // Cleared first because LayDuLieu appends to data, which the adapter shares; reversed as in
        // onCreate so the newest row stays first.
        data.clear();
        LayDuLieu();
        Collections.reverse(data);
        mAdapter.notifyDataSetChanged();
    }


}
