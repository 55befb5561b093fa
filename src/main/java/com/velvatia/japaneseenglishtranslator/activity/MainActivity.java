/*
 * Runs an English–Japanese translation screen. The user fills the input field by typing, speech,
 * camera capture or drawing, then taps the demo text or presses the keyboard's Done action to call
 * Dich. Dich translates on a background AsyncTask, either through the Cloud Translation client or
 * through TranslateWebUtils, posts the result to the output view through a main-thread Handler,
 * and inserts a history row into the SQLite database opened from assets. The field lg sets source
 * and target for every action. The static flagUseApi, which a config file downloaded from Firebase
 * Storage at startup can change, picks which translator Dich uses.
 */
package com.velvatia.japaneseenglishtranslator.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.velvatia.japaneseenglishtranslator.Container;
import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.Utils;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.InputDrawActivity;
import com.velvatia.japaneseenglishtranslator.ocrhelper.CaptureActivity;
import com.velvatia.japaneseenglishtranslator.translate_google_web.TranslateWebUtils;
import com.kobakei.ratethisapp.RateThisApp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so every instance of the activity shares it. It starts true, so the API path is used
     * until the remote config answer arrives; getRemoteConfigData writes it and the background
     * task in Dich reads it.
     */
    private static boolean flagUseApi = true;
    /**
     * Preference key under which getRemoteConfigData saves the flag read from the config file.
     */
    private static final String KEY_USE_API = "is_use_api";
    private TextToSpeech tospeech;
    private EditText mNhap;
    /**
     * Snapshot of the input text taken on the UI thread in Dich; the background task reads this
     * copy instead of touching the EditText off the main thread.
     */
    private String nhap;
    /**
     * Besides showing the language labels, mVietTrung's text is saved as the input-language column
     * and mTrungViet's text as the output-language column of each history row.
     */
    private Button mTrungViet;
    private Button mVietTrung;
    private TextView mShow;
    private ImageButton medtClear;
    private ImageButton medtCopy;
    private ImageButton medtSpeaker;
    private ImageButton mtvCopy;
    private ImageButton mtvSpeaker;
    private ImageButton mMic;
    private ImageButton mCamera;
    private ImageButton mVe;
    private ImageButton mSwitch;
    /**
     * Single trigger for translation: a tap, the keyboard Done action and a camera result all go
     * through performClick on this view.
     */
    private TextView mDemoTxt;

    /**
     * Translation direction. SANG_TIENG_NHAT means English input translated into Japanese, which
     * is why that branch calls Dich with "en" as source and japaneseCode as target. The mic,
     * camera, draw and speaker actions all pick their language from this value.
     */
    private Integer lg = Container.SANG_TIENG_NHAT;

    private String japaneseCode = "ja";
    /**
     * Assigned on the background thread before the Runnable that reads it is posted to
     * textViewHandler.
     */
    private Translation translation;
    /**
     * Created in onCreate on the main thread, so the Runnables the AsyncTask posts here run on the
     * UI thread and may touch views.
     */
    private Handler textViewHandler;
    /**
     * Id of the view Dich writes into; the web-translation branch runs only when this is
     * R.id.txtShow.
     */
    private Integer id;
    /**
     * Request code for the drawing activity, matched in onActivityResult to read the
     * "result_input" extra.
     */
    private final int REQUEST_CODE_NHANDANG_CHUVIET = 141;
    /**
     * API key handed to the TranslateOptions builder when flagUseApi is true.
     */
    private String KEY_API = "YOUR_API_KEY";
    /**
     * Opened in onCreate from a database file in the assets; each successful translation inserts
     * one row into Container.DATABASE_TABLE.
     */
    private SQLiteDatabase database;


    /**
     * ButterKnife fills these fields in NavigationSetup; they are null before that call.
     */
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbarab)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.fr_content)
    FrameLayout frContent;

    /**
     * Built in initToolbar and synced in onPostCreate, which the framework calls after onCreate,
     * so it is never null there.
     */
    ActionBarDrawerToggle toggle;

    FirebaseStorage storage;
    StorageReference storageRef;

    /**
     * Sets up the screen in a fixed order. Views are found and listeners attached, then the input
     * watcher and permission request run, then the fields are prefilled from intent extras. After
     * that the drawer is bound, the history database is opened and the remote config is fetched.
     * The method ends by logging an analytics event and setting up the rate dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Shows a non-blocking dialog only when offline; the rest of onCreate still runs while it
        // is visible.
        CheckInternet();

        mNhap = findViewById(R.id.edtNhap);
        mTrungViet = findViewById(R.id.trungviet);
        mVietTrung = findViewById(R.id.vietrung);
        mShow = findViewById(R.id.txtShow);
        medtClear = findViewById(R.id.imgbClear);
        medtCopy = findViewById(R.id.imgbCopy);
        medtSpeaker = findViewById(R.id.imgbSpeaker);
        mtvCopy = findViewById(R.id.imgbtvCopy);
        mtvSpeaker = findViewById(R.id.imgbtvSpeaker);
        mMic = findViewById(R.id.imgbMic);
        mCamera = findViewById(R.id.imgbCamera);
        mVe = findViewById(R.id.imgbVe);
        mSwitch = findViewById(R.id.imgbSwitch);
        mDemoTxt = findViewById(R.id.demotxt);

        medtSpeaker.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        mMic.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mVe.setOnClickListener(this);
        medtClear.setOnClickListener(this);
        medtCopy.setOnClickListener(this);
        mtvSpeaker.setOnClickListener(this);
        mtvCopy.setOnClickListener(this);
        mVietTrung.setOnClickListener(this);
        mTrungViet.setOnClickListener(this);
        mDemoTxt.setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);

        textViewHandler = new Handler();

        ListenInput();
        XinQuyen();
        // Registered for context menus because onClick forwards plain taps on these two labels to
        // performLongClick, which runs the same long-press handling.
        registerForContextMenu(mTrungViet);
        registerForContextMenu(mVietTrung);
        // A missing extra gives null, which the text views show as empty text.
        mNhap.setText(getIntent().getStringExtra("in"));
        mShow.setText(getIntent().getStringExtra("out"));
        NavigationSetup();
        findViewById(R.id.imgDr).setOnClickListener(this);
        findViewById(R.id.imgRate).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);
        findViewById(R.id.imgInfo).setOnClickListener(this);
        database = Utils.Docfiledbfromassets(Container.DATABASE, this);
        getRemoteConfigData();

        FirebaseAnalytics anl = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("action", "vao_app");
        anl.logEvent("vao_app", params);

        // The two numbers are RateThisApp's thresholds for days since install and number of
        // launches before the dialog is offered.
        RateThisApp.Config config = new RateThisApp.Config(1, 5);
        config.setTitle(R.string.my_own_title);
        config.setMessage(R.string.my_own_message);
        config.setYesButtonText(R.string.my_own_rate);
        config.setNoButtonText(R.string.my_own_thanks);
        config.setCancelButtonText(R.string.my_own_cancel);
        String urlRate = "https://play.google.com/store/apps/details?id=" + getPackageName();
        config.setUrl(urlRate);
        RateThisApp.init(config);

        // Counts this launch before the check below, so the current launch is included in the
        // threshold.
        RateThisApp.onCreate(this);
        // Any exception raised while showing the dialog is ignored so startup continues.
        try {
            RateThisApp.showRateDialogIfNeeded(this);
        } catch (Exception e) {

        }


    }

    /**
     * Downloads a small text file from Firebase Storage and turns its first '|'-separated field
     * into flagUseApi. For "1|x" the flag becomes true; for "0|x" or any other first field it
     * becomes false. The file must hold at least one token. On download failure only a log line is
     * written and the flag keeps its current value.
     */
    void getRemoteConfigData() {
        storage = FirebaseStorage.getInstance();
        // Caps the client's retry time for failed operations at 5000 ms.
        storage.setMaxOperationRetryTimeMillis(5000L);
        storageRef = storage.getReference();

        // Long.MAX_VALUE as the size limit means the download is never refused for its size.
        storageRef.child("DichDaNgonNgu/config.txt")
                .getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        try {
                            String data = new String(bytes, "utf-8");
                            // Line breaks are stripped before splitting, so a file containing
                            // "1\r\n" still yields the token "1".
                            data = data.replace("\n", "").replace("\r", "").trim();
                            StringTokenizer tokenizer = new StringTokenizer(data, "|");
                            String appVer = tokenizer.nextToken();

                            if (appVer.equals("1")) {
                                flagUseApi = true;
                            } else {
                                flagUseApi = false;
                            }
                            // commit() writes the preference synchronously on the calling thread.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                    .edit()
                                    .putBoolean(KEY_USE_API, flagUseApi).commit();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("abc", e.getMessage());
            }
        });
    }

    /**
     * The boolean extra "lang" is true when the input language is Japanese and false when it is
     * English; the result comes back to onActivityResult under REQUEST_CODE_NHANDANG_CHUVIET.
     */
    private void startDrawInput(Boolean lang) {
        Intent itDraw = new Intent(getApplicationContext(), InputDrawActivity.class);
        itDraw.putExtra("lang", lang);
        startActivityForResult(itDraw, REQUEST_CODE_NHANDANG_CHUVIET);
    }

    /**
     * Dispatches every click in the activity by view id. For language-dependent actions,
     * input-side actions use English when lg is SANG_TIENG_NHAT and Japanese otherwise;
     * output-side actions use the opposite language.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtvSpeaker:
                // Speaks the translated text in the target language.
                if (lg == Container.SANG_TIENG_NHAT) {
                    TexttoSpeech(mShow.getText().toString(), Locale.JAPAN);
                } else TexttoSpeech(mShow.getText().toString(), Locale.ENGLISH);
                break;
            case R.id.imgbtvCopy:
                Utils.CopyText(this, mShow.getText().toString());
                break;
            case R.id.imgDr:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.imgRate:
                Utils.goToStore(this, getPackageName());
                break;
            case R.id.rate:
                Utils.goToStore(this, getPackageName());
                break;
            case R.id.imgShare:
                Utils.ShareApp(this, getPackageName());
                break;
            case R.id.imgMore:
                Utils.goToMoreApp(this, "8500255335661561211");
                break;
            case R.id.imgInfo:
                startActivity(new Intent(this, HdpSolutionActivity.class));
                break;
            case R.id.imgbCamera:
                // The OCR language code is sent both as the intent extra "lg" and in preferences
                // under "lg", committed before the capture activity starts.
                Intent intent = new Intent(this, CaptureActivity.class);
                if (lg == Container.SANG_TIENG_NHAT) {
                    intent.putExtra("lg", "eng");
                    Utils.pre(this).edit().putString("lg", "eng").commit();
                } else {
                    intent.putExtra("lg", "jpn");
                    Utils.pre(this).edit().putString("lg", "jpn").commit();

                }

                // The capture result is handled in the KEY_CAMERA_RESULT branch of
                // onActivityResult, which also starts translation.
                startActivityForResult(intent, Container.KEY_CAMERA_RESULT.intValue());
                break;
            case R.id.imgbMic:
                if (lg == Container.SANG_TIENG_NHAT) {
                    Utils.Speechtotext(this, Locale.ENGLISH);
                } else Utils.Speechtotext(this, Locale.JAPAN);

                break;
            case R.id.imgbVe:
                if (lg == Container.SANG_TIENG_NHAT) {
                    startDrawInput(false);
                } else startDrawInput(true);
                break;
            case R.id.imgbSpeaker:
                if (lg == Container.SANG_TIENG_NHAT) {
                    TexttoSpeech(mNhap.getText().toString(), Locale.ENGLISH);
                } else {
                    TexttoSpeech(mNhap.getText().toString(), Locale.JAPAN);
                }
                break;
            case R.id.imgbCopy:
                Utils.CopyText(this, mNhap.getText().toString());
                break;
            case R.id.imgbClear:
                // Clears to a single space, not an empty string. The watcher's length test still
                // treats it as empty and hides the input buttons, and Dich trims it to nothing, so
                // it is never translated.
                mNhap.setText(" ");
                break;
            // Starts translation in the direction set by lg, then hides the soft keyboard from the
            // input field.
            case R.id.demotxt:
                if (lg == Container.SANG_TIENG_NHAT) {
                    Dich(mShow, "en", japaneseCode);
                } else {
                    Dich(mShow, japaneseCode, "en");
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mNhap.getWindowToken(), 0);
                break;
            case R.id.vietrung:
                mVietTrung.performLongClick();
                break;
            // Flips lg, swaps the two labels and retranslates the current input in the new
            // direction. The history row reads the labels only when the result is posted, after
            // both branches have updated them, so the row records the new direction either way.
            case R.id.imgbSwitch:
                if (lg == Container.SANG_TIENG_NHAT) {
                    lg = Container.SANG_TIENG_ANH;
                    mVietTrung.setText("Japanese");
                    mTrungViet.setText("ENGLISH");
                    Dich(mShow, japaneseCode, "en");

                } else {
                    Dich(mShow, "en", japaneseCode);
                    lg = Container.SANG_TIENG_NHAT;
                    mVietTrung.setText("ENGLISH");
                    mTrungViet.setText("Japanese");
                }
                break;
            case R.id.trungviet:
                mTrungViet.performLongClick();
                break;
        }
    }

    /**
     * Translates the input text from language to tolanguage into view. When offline it only shows
     * a toast, and when the trimmed input is empty it does nothing. Otherwise it shows
     * "Translating..." and runs the blocking network call in an AsyncTask. flagUseApi picks
     * between the Cloud Translation client and TranslateWebUtils. Both paths post the text and a
     * history insert back to the UI thread; on any exception the view is cleared and a toast is
     * shown.
     */
    private void Dich(final TextView view, final String language, final String tolanguage) {
        nhap = mNhap.getText().toString();
        id = view.getId();

        if (!Utils.isNetworkConnected(this)) {
            Toast.makeText(this, "No network!", Toast.LENGTH_SHORT).show();
        } else {
            nhap = mNhap.getText().toString();
            // Whitespace-only input such as "   " trims to empty and starts no request.
            if (!TextUtils.isEmpty(nhap.trim())) {
                view.setText("Translating...");
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            if (flagUseApi) {
                                // A new client is built on every call, so a change to KEY_API or
                                // the host property takes effect on the next translation.
                                Translate translate = TranslateOptions.newBuilder().setApiKey(KEY_API)
                                        .setHost(System.getProperty("translate.api.host", "https://translation.googleapis.com"))
                                        .build().getService();
                                translation = translate.translate(nhap,
                                        Translate.TranslateOption.sourceLanguage(language),
                                        Translate.TranslateOption.targetLanguage(tolanguage));

                                textViewHandler.post(new Runnable() {
                                    public void run() {
                                        view.setText(translation.getTranslatedText());

                                        // All four columns are read from the views when this
                                        // Runnable runs, so the saved input is the field's content
                                        // at that moment, and the saved output is the translation
                                        // just set.
                                        ContentValues values = new ContentValues();
                                        values.put(Container.DATABASE_LG_IN, mVietTrung.getText().toString());
                                        values.put(Container.DATABASE_LG_OUT, mTrungViet.getText().toString());
                                        values.put(Container.DATABASE_TEXT_IN, mNhap.getText().toString());
                                        values.put(Container.DATABASE_TEXT_OUT, mShow.getText().toString());

                                        // insert returns -1 on failure; the outcome is only
                                        // logged, and the user sees the translation either way.
                                        if (database.insert(Container.DATABASE_TABLE, null, values) == -1) {
                                            Log.d("Chèn", "Thất bại");
                                        } else Log.d("Chèn", "Thành công");

                                    }
                                });
                            } else if (id == R.id.txtShow) {
                                // Blocking call, allowed here because doInBackground runs off the
                                // main thread.
                                final String translated = TranslateWebUtils.translate(nhap, language, tolanguage);
                                textViewHandler.post(new Runnable() {
                                    public void run() {
                                        mShow.setText(translated);

                                        ContentValues values = new ContentValues();
                                        values.put(Container.DATABASE_LG_IN, mVietTrung.getText().toString());
                                        values.put(Container.DATABASE_LG_OUT, mTrungViet.getText().toString());
                                        values.put(Container.DATABASE_TEXT_IN, mNhap.getText().toString());
                                        values.put(Container.DATABASE_TEXT_OUT, mShow.getText().toString());

                                        if (database.insert(Container.DATABASE_TABLE, null, values) == -1) {
                                            Log.d("Chèn", "Thất bại");
                                        } else Log.d("Chèn", "Thành công");

                                    }
                                });
                            }
                        } catch (Exception e) {
                            // The request failed (no answer, or an error status): the view loses
                            // "Translating..." and no history row is saved.
                            textViewHandler.post(new Runnable() {
                                public void run() {
                                    view.setText("");
                                    Toast.makeText(MainActivity.this, "Translation failed!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        return null;
                    }
                }.execute();
            }
        }
    }

    /**
     * Each call stops and shuts down the previous engine and creates a new one, so only one engine
     * is alive at a time. Speech starts in onInit once the engine is ready. QUEUE_FLUSH drops
     * anything still queued, and an ERROR status skips speaking without any message.
     */
    private void TexttoSpeech(final String txt, final Locale locale) {
        if (tospeech != null) {
            tospeech.stop();
            tospeech.shutdown();
        }
        tospeech = new TextToSpeech(MainActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tospeech.setLanguage(locale);
                    tospeech.setPitch(1.0f);
                    tospeech.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    private void ListenInput() {
        mNhap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A length above one counts as content: "a" keeps the buttons hidden, "ab" shows
                // them. This threshold also hides them after the clear button leaves a single
                // space.
                if (editable.length() > 1) {
                    findViewById(R.id.cvtxtt).setVisibility(View.VISIBLE);
                    medtClear.setVisibility(View.VISIBLE);
                    medtCopy.setVisibility(View.VISIBLE);
                    medtSpeaker.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.cvtxtt).setVisibility(View.GONE);
                    medtClear.setVisibility(View.GONE);
                    medtCopy.setVisibility(View.GONE);
                    medtSpeaker.setVisibility(View.GONE);
                }
            }
        });
        // The Done action reuses the demo text's click path, so it translates exactly like a tap.
        // It returns true only for Done, so other editor actions keep their default handling.
        mNhap.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                if (i == EditorInfo.IME_ACTION_DONE) {
                    mDemoTxt.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Releases the speech engine so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tospeech != null) {
            tospeech.stop();
            tospeech.shutdown();
        }
    }

    /**
     * Routes results from the three input activities. Speech fills the input with the first
     * recognition result. Camera text longer than one character replaces the input and starts
     * translation. Drawing results are appended after a space, so repeated drawings build up text,
     * for example "" then "水" gives " 水".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Container.KEY_VOICE_RESULT.intValue()) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                mNhap.setText(result.get(0));
            }
        } else if (requestCode == Container.KEY_CAMERA_RESULT.intValue()) {
            if (resultCode == RESULT_OK) {
                String in = data.getStringExtra("1");
                Log.d("onDestroy", in);
                if (in.length() > 1) {
                    mNhap.setText(in);
                    mDemoTxt.performClick();

                }
            }
        } else if (requestCode == REQUEST_CODE_NHANDANG_CHUVIET) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String kq = bundle.getString("result_input");
                    mNhap.append(" " + kq);
                    Log.e("MainResult", kq);
                }

            }
        }
    }

    /**
     * Requests storage and camera permission together, with request code 1, when either is
     * missing. If the system says a rationale should be shown for either permission, no request is
     * made.
     */
    public void XinQuyen() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }
    }

    /**
     * Every item only closes the drawer; returning false leaves the item unmarked as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(Gravity.START);
        return false;
    }

    private void NavigationSetup() {
        // Must run first because setSupportActionBar, initToolbar and the listener below use the
        // fields ButterKnife fills.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initToolbar();
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Creates the drawer toggle and wires the toolbar's navigation button to open the drawer
     * directly.
     */
    private void initToolbar() {
        toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Slides the main content by the drawer's visible width: a 300 px drawer half open
                // (slideOffset 0.5) moves the content 150 px.
                frContent.setTranslationX(slideOffset * drawerView.getWidth());
            }

            @Override
            public void setToolbarNavigationClickListener(View.OnClickListener onToolbarNavigationClickListener) {
                Toast.makeText(MainActivity.this, "asd", Toast.LENGTH_SHORT).show();
                super.setToolbarNavigationClickListener(onToolbarNavigationClickListener);
            }
        };
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Registering the toggle as a drawer listener is what makes onDrawerSlide above run.
        drawer.addDrawerListener(toggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer's restored open or closed state.
        toggle.syncState();
    }

    /**
     * A back press first closes an open drawer; only when the drawer is closed does the default
     * back handling run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * When offline, shows a dialog. "Turn Now" opens the Wi-Fi settings, and "No" finishes the
     * activity.
     */
    private void CheckInternet() {
        if (!Utils.isNetworkConnected(this)) {
            AlertDialog.Builder dialogsave = new AlertDialog.Builder(this);
            dialogsave.setMessage(getString(R.string.turninternet));
            dialogsave.setNegativeButton("Turn Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });

            dialogsave.setPositiveButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialogsave.show();
        }
    }

}
