/*
 * Lets the user pick one of two passenger categories, old or young, and shows a panel for that
 * category's flag from the launching intent. Flag 0 shows nothing to fill in, 1 shows an
 * identification-number field and 2 shows photo capture. The chosen category, the selection and
 * any number or photo path go back to the caller as the activity result. For a photo, the camera
 * app writes to a file exposed through FileProvider. A background task then decodes it, shrinks
 * it, rotates it, rewrites the same file and shows a preview. onPause stores a pending background
 * log and onResume completes it into the database; both skip this while the camera is in use.
 */
package com.dorberix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorberix.BusaeApplication;
import com.dorberix.R;
import com.dorberix.database.DbHelper;
import com.dorberix.database.DbUtilities;
import com.dorberix.model.AlarmLogData;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.CrashReportHandler;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class IdentificationActivity extends Activity implements View.OnClickListener {
    private LinearLayout llCamera, llOld, llYoung, llPhoto, llNone, llRetakePhoto, llTopBack;
    /**
     * Request code passed to startActivityForResult for both the camera tile and retake;
     * onActivityResult only processes results carrying this code.
     */
    private int CAMERA_REQUEST = 101;
    private ImageView imgPhoto, imgOld, imgYoung;
    /**
     * Set only in onPostExecute after the captured file has been rewritten, so the save-photo
     * button does nothing until processing has finished at least once.
     */
    private String mUserPicPath;
    private TextView txtOld, txtYoung, txtSavePhoto, txtRetake, txtOk,
            txtHeader, txtTimeControlTime, txtIdentifyNumberOk;
    /**
     * Absolute path of the file the camera was told to write to, set by setImageUri before the
     * camera starts and kept across recreation through onSaveInstanceState.
     */
    private String imgPath;
    private String timeControlTime;
    private int timeControlFlag;
    private DbHelper db;
    /**
     * Static, so it outlives this activity instance. The camera tile and retake set it, so the
     * pause for the camera and the resume after it skip the background log; onResume sets it back
     * to false.
     */
    private static boolean isForImage;

    private RelativeLayout relIdentifyNumber;
    private EditText edtIdentificationNumber;
    /**
     * Per-category mode read from the intent extras: 0 means nothing to fill in, 1 means an
     * identification number, 2 means a photo; any other value leaves the panels as the layout
     * defines them.
     */
    private int oldFlag = 0;
    private int youngFlag = 0;
    /**
     * 3 selects the old category and any other value the young one when the panels are first set
     * up; the tiles set it to 3 or 2.
     */
    private int passengerType = 3;
    /**
     * Mirrors the active flag (0, 1 or 2) and is returned as EXTRA_SELECTED with every result.
     */
    private int mSelected;
    /**
     * Written by getRightAngleImage on the background thread and read afterwards in onPostExecute
     * on the main thread to rotate the preview.
     */
    private int rotationDegree;

    /**
     * @desc analytics tracker
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);
        db = DbHelper.getInstance(this);
        // After recreation, for example when the system dropped this activity while the camera app
        // was open, the target path comes back here so onActivityResult can still find the file.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("img_path");
        }

        // Bundle.getInt returns 0 for an absent key, so an intent with extras but no
        // passenger_type turns passengerType into 0 and the young branch is used in setView.
        if (getIntent().getExtras() != null) {
            oldFlag = getIntent().getExtras().getInt("old_flag");
            youngFlag = getIntent().getExtras().getInt("young_flag");
            passengerType = getIntent().getExtras().getInt("passenger_type");
        }

        // The analytics tracker follows the stored language: "es" and "fr" get their own trackers
        // (case ignored) and every other value falls back to the English one.
        if (SharedPreferenceUtil.
                getString(SharedPreferenceUtil.KEY_LANGUAGE)
                .equalsIgnoreCase("es")) {
            mTracker = ((BusaeApplication) getApplication()).getTracker(BusaeApplication.TrackerName.ES_GLOBAL_TRACKER);
        } else if (SharedPreferenceUtil.
                getString(SharedPreferenceUtil.KEY_LANGUAGE)
                .equalsIgnoreCase("fr")) {
            mTracker = ((BusaeApplication) getApplication()).getTracker(BusaeApplication.TrackerName.FR_GLOBAL_TRACKER);
        } else {
            mTracker = ((BusaeApplication) getApplication()).getTracker(BusaeApplication.TrackerName.EN_GLOBAL_TRACKER);
        }
        // The crash handler is attached on its own thread before the views are wired up, so it
        // does not hold up the layout work.
        setCrashLogHandler();
        setView();
    }

    /**
     * findviewbyid for each view
     */
    private void setView() {
        imgPhoto = findViewById(R.id.img_photo);
        imgOld = findViewById(R.id.img_old);
        imgYoung = findViewById(R.id.img_young);
        txtHeader = findViewById(R.id.txt_header);
        txtTimeControlTime = findViewById(R.id.txt_time_control_time);
        txtOld = findViewById(R.id.txt_old);
        txtYoung = findViewById(R.id.txt_young);
        txtSavePhoto = findViewById(R.id.txt_save_photo);
        txtRetake = findViewById(R.id.txt_retake);
        txtOk = findViewById(R.id.txt_ok);
        txtIdentifyNumberOk = findViewById(R.id.txt_identify_number_ok);
        edtIdentificationNumber = findViewById(R.id.edt_identification_number);

        // For Capital Letters only
        InputFilter[] filters = edtIdentificationNumber.getFilters();
        // The existing filters are copied into an array one slot longer so AllCaps is appended
        // instead of replacing any filter set in the layout, such as a length limit.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        edtIdentificationNumber.setFilters(newFilters);

        edtIdentificationNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A second uppercase pass for text the filter did not cover. setText inside this
                // callback fires the watcher again, but then the text already equals its uppercase
                // form, so no further setText happens and there is no loop.
                String string = s.toString();
                if (!string.equals(string.toUpperCase())) {
                    string = string.toUpperCase();
                    edtIdentificationNumber.setText(string);
                }
                // Runs after every change, including the setText above, which would otherwise
                // leave the cursor at the start of the field.
                edtIdentificationNumber.setSelection(edtIdentificationNumber.getText().length());
            }
        });

        llCamera = findViewById(R.id.ll_camera);
        llOld = findViewById(R.id.ll_old);
        llYoung = findViewById(R.id.ll_young);
        llPhoto = findViewById(R.id.ll_photo);
        relIdentifyNumber = findViewById(R.id.rel_identification_number);
        llNone = findViewById(R.id.ll_none);
        llRetakePhoto = findViewById(R.id.ll_retake_photo);
        llTopBack = findViewById(R.id.ll_top_back);

        // Example: passenger_type 3 with old_flag 1 shows only the identification-number panel and
        // sets mSelected to 1. passenger_type 2 with young_flag 2 shows only the photo panel and
        // sets mSelected to 2.
        if (passengerType == 3) {
            if (oldFlag == 0) {
                llNone.setVisibility(View.VISIBLE);
                relIdentifyNumber.setVisibility(View.GONE);
                llPhoto.setVisibility(View.GONE);
                mSelected = 0;
            } else if (oldFlag == 1) {
                llNone.setVisibility(View.GONE);
                relIdentifyNumber.setVisibility(View.VISIBLE);
                llPhoto.setVisibility(View.GONE);
                mSelected = 1;
            } else if (oldFlag == 2) {
                llNone.setVisibility(View.GONE);
                relIdentifyNumber.setVisibility(View.GONE);
                llPhoto.setVisibility(View.VISIBLE);
                mSelected = 2;
            }
        } else {
            if (youngFlag == 0) {
                llNone.setVisibility(View.VISIBLE);
                relIdentifyNumber.setVisibility(View.GONE);
                llPhoto.setVisibility(View.GONE);
                mSelected = 0;
            } else if (youngFlag == 1) {
                llNone.setVisibility(View.GONE);
                relIdentifyNumber.setVisibility(View.VISIBLE);
                llPhoto.setVisibility(View.GONE);
                mSelected = 1;
            } else if (youngFlag == 2) {
                llNone.setVisibility(View.GONE);
                relIdentifyNumber.setVisibility(View.GONE);
                llPhoto.setVisibility(View.VISIBLE);
                mSelected = 2;
            }
        }

        llCamera.setOnClickListener(this);
        llOld.setOnClickListener(this);
        llYoung.setOnClickListener(this);
        txtSavePhoto.setOnClickListener(this);
        txtRetake.setOnClickListener(this);
        txtOk.setOnClickListener(this);
        llTopBack.setOnClickListener(this);

        txtIdentifyNumberOk.setOnClickListener(this);
    }

    /**
     * check status of flag, according to that change text and visibility
     *
     * @param mTimeStatus flag of any time
     *                    mTimeStatus == 0 no time control
     *                    mTimeStatus == 1 time status on time
     *                    mTimeStatus == 2 time status early
     *                    mTimeStatus == 3 time status late
     */
    private void setTimeStatusFlag(int mTimeStatus) {
        // timeControlTime is shown first; case 0 then blanks it, and cases 1 to 3 keep it next to
        // a header coloured green, red or yellow. Any other status changes only the time text and
        // leaves the header as it was.
        txtTimeControlTime.setText(timeControlTime);
        switch (mTimeStatus) {
            case 0:
                txtTimeControlTime.setText("");
                txtHeader.setText(getString(R.string.str_no_time_control));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_blue));
                break;
            case 1:
                txtHeader.setText(getString(R.string.str_on_time));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_green));
                break;
            case 2:
                txtHeader.setText(getString(R.string.str_early));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_red));
                break;
            case 3:
                txtHeader.setText(getString(R.string.str_late));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_yellow));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_camera:
                // Must be set before the camera starts, because starting it pauses this activity
                // and onPause reads the flag to skip the background log.
                isForImage = true;
                Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // setImageUri also stores the target file's path in imgPath, which
                // onActivityResult later hands to the compression task.
                intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
                intentPicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intentPicture, CAMERA_REQUEST);
                break;
            case R.id.txt_ok:
                // The launching intent is reused as the result, so its original extras (old_flag,
                // young_flag, passenger_type) go back to the caller along with the new ones.
                Intent intentOk = getIntent();
                intentOk.putExtra("EXTRA_PASSENGER_TYPE", passengerType);
                intentOk.putExtra("EXTRA_SELECTED", mSelected);
                setResult(Activity.RESULT_OK, intentOk);
                finish();
                break;
            case R.id.ll_old:
                closeKeyBoard();
                imgOld.setBackgroundResource(R.drawable.old_select_icn);
                txtOld.setTextColor(getResources().getColor(R.color.color_white));
                imgYoung.setBackgroundResource(R.drawable.young_deselect_icn);
                txtYoung.setTextColor(getResources().getColor(R.color.color_gray));
                // Switching tiles recomputes the panel and mSelected from that category's own
                // flag, exactly as setView does on start.
                passengerType = 3;
                if (oldFlag == 0) {
                    llNone.setVisibility(View.VISIBLE);
                    relIdentifyNumber.setVisibility(View.GONE);
                    llPhoto.setVisibility(View.GONE);
                    mSelected = 0;
                } else if (oldFlag == 1) {
                    relIdentifyNumber.setVisibility(View.VISIBLE);
                    llPhoto.setVisibility(View.GONE);
                    llNone.setVisibility(View.GONE);
                    mSelected = 1;
                } else if (oldFlag == 2) {
                    relIdentifyNumber.setVisibility(View.GONE);
                    llPhoto.setVisibility(View.VISIBLE);
                    llNone.setVisibility(View.GONE);
                    mSelected = 2;
                }
                break;
            case R.id.ll_young:
                closeKeyBoard();
                imgYoung.setBackgroundResource(R.drawable.young_select_icn);
                txtYoung.setTextColor(getResources().getColor(R.color.color_white));
                imgOld.setBackgroundResource(R.drawable.old_deselect_icn);
                txtOld.setTextColor(getResources().getColor(R.color.color_gray));
                // 2 stands for the young category; the result carries it as EXTRA_PASSENGER_TYPE.
                passengerType = 2;
                if (youngFlag == 0) {
                    llNone.setVisibility(View.VISIBLE);
                    relIdentifyNumber.setVisibility(View.GONE);
                    llPhoto.setVisibility(View.GONE);
                    mSelected = 0;
                } else if (youngFlag == 1) {
                    llNone.setVisibility(View.GONE);
                    relIdentifyNumber.setVisibility(View.VISIBLE);
                    llPhoto.setVisibility(View.GONE);
                    mSelected = 1;
                } else if (youngFlag == 2) {
                    llNone.setVisibility(View.GONE);
                    relIdentifyNumber.setVisibility(View.GONE);
                    llPhoto.setVisibility(View.VISIBLE);
                    mSelected = 2;
                }
                break;
            case R.id.txt_save_photo:
                // A null or empty path means no photo has finished processing yet, so the click is
                // ignored without any message.
                if (null != mUserPicPath && mUserPicPath.length() > 0) {
                    Intent intentSavePhoto = getIntent();
                    intentSavePhoto.putExtra("EXTRA_PHOTO_PATH", mUserPicPath);
                    intentSavePhoto.putExtra("EXTRA_SELECTED", mSelected);
                    intentSavePhoto.putExtra("EXTRA_PASSENGER_TYPE", passengerType);
                    setResult(Activity.RESULT_OK, intentSavePhoto);
                    finish();
                }
                break;
            case R.id.txt_retake:
                // Same flow as the camera tile: a fresh timestamped file and path, with the flag
                // set so the pause is not logged as going to the background.
                isForImage = true;
                Intent intentPictureRetake = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentPictureRetake.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
                startActivityForResult(intentPictureRetake, CAMERA_REQUEST);
                break;
            case R.id.ll_top_back:
                onBackPressed();
                break;
            case R.id.txt_identify_number_ok:
                // An empty field shows a toast and keeps the activity open; otherwise the
                // uppercase text is returned as EXTRA_ID_NUMBER.
                if (edtIdentificationNumber.getText().toString().length() != 0) {
                    Intent intentIdentifyNumber = getIntent();
                    intentIdentifyNumber.putExtra("EXTRA_ID_NUMBER", edtIdentificationNumber.getText().toString());
                    intentIdentifyNumber.putExtra("EXTRA_SELECTED", mSelected);
                    intentIdentifyNumber.putExtra("EXTRA_PASSENGER_TYPE", passengerType);
                    setResult(Activity.RESULT_OK, intentIdentifyNumber);
                    finish();
                } else {
                    AppUtil.Toast(this, getString(R.string.str_identity_number_message));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture changes nothing on screen. On success the camera tile is swapped for
        // the retake row and the file at imgPath is processed off the main thread.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            llCamera.setVisibility(View.GONE);
            llRetakePhoto.setVisibility(View.VISIBLE);
            new ImageCompressionAsyncTask(getImagePath()).execute();
        }
    }

    /**
     * Store image in proper directory
     *
     * @return image Uri
     */
    public Uri setImageUri() {
        Uri imgUri;
        // With external storage mounted the photo goes to the DCIM folder under its root;
        // otherwise it goes to the app's internal files directory. The name is the app name, an
        // underscore, the current milliseconds and ".jpeg", so each capture gets a new file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", getString(R.string.app_name) + "_" + Calendar.getInstance().getTimeInMillis() + ".jpeg");
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths configured for this authority, so both directories must be covered by that
            // provider.
            imgUri = FileProvider.getUriForFile(this, "com.busae.inspector.provider", file);
            imgPath = file.getAbsolutePath();
        } else {
            File file = new File(this.getFilesDir(), getString(R.string.app_name) + "_" + Calendar.getInstance().getTimeInMillis() + ".jpeg");
            imgUri = FileProvider.getUriForFile(this, "com.busae.inspector.provider", file);
            imgPath = file.getAbsolutePath();
        }
        return imgUri;
    }

    /**
     * @return path of captured image
     */
    public String getImagePath() {
        return imgPath;
    }

    /**
     * @param selectedImagePath get image whose angle is right or straight.
     * @return string
     */
    private String getRightAngleImage(final String selectedImagePath) {
        try {
            ExifInterface ei = new ExifInterface(selectedImagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Example: a phone held upright usually tags ORIENTATION_ROTATE_90, giving 90. Normal
            // and undefined give 0. Every value without its own case, including the mirrored ones,
            // also falls into default and gives 90.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotationDegree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                default:
                    rotationDegree = 90;
                    break;
            }
            // rotateImage rewrites the file in place and returns the same path, so the caller
            // always gets the path it passed in.
            return rotateImage(rotationDegree, selectedImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the EXIF data cannot be read; the file is left untouched and rotationDegree
        // keeps whatever value it had before.
        return selectedImagePath;
    }

    /**
     * Display rotated image
     *
     * @param degree   rotate image to specified degree
     * @param bitmap
     * @return bitmap converted in degree
     */
    private Bitmap rotateImageNoCompress(final int degree, final Bitmap bitmap) {
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            // Returns a new rotated bitmap and leaves the input as it is; the filter flag smooths
            // the resampling. On any exception the input bitmap is returned unrotated.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Save roated image to path
     *
     * @param degree    rotate image to specified degree
     * @param imagePath image path
     * @return path of image
     */
    private String rotateImage(final int degree, final String imagePath) {
        try {
            // Example: a 4000x3000 photo is decoded by getBitmap with inSampleSize 10, which the
            // decoder rounds down to 8, giving 500x375. scaleDown makes that 300x225, and a 90
            // degree rotation turns it into 225x300 before it is written back.
            Bitmap myImg = getBitmap(imagePath);
            Matrix matrix = new Matrix();
            Bitmap rotated = scaleDown(myImg);
            // Only a bitmap wider than tall is rotated, so a portrait image keeps its pixels even
            // when the EXIF tag asked for a rotation.
            if (rotated.getWidth() > rotated.getHeight()) {
                matrix.setRotate(degree);
                rotated = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(),
                        matrix, true);
            }
            FileOutputStream out = null;
            String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            String extension = filename.substring(filename.lastIndexOf(".") + 1);
            // The file is overwritten with the smaller image at quality 100; the format comes from
            // the extension, and setImageUri always uses ".jpeg".
            out = new FileOutputStream(imagePath);
            if (extension.equalsIgnoreCase("png")
                    ) {
                rotated.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (extension.equalsIgnoreCase("jpeg")
                    || extension.equalsIgnoreCase("jpg")) {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            out.flush();
            out.close();
            // Frees the pixel memory of the bitmap just written. Exceptions anywhere above, such
            // as a null decode reaching scaleDown, are caught and the path is still returned.
            rotated.recycle();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Inner class, so it holds a reference to this activity and updates its views and fields from
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class ImageCompressionAsyncTask extends AsyncTask<Void, Void, String> {
        String selectedImagePath;
        Bitmap originalBitmap;

        ImageCompressionAsyncTask(String imagePath) {
            selectedImagePath = imagePath;
        }

        @Override
        protected String doInBackground(Void... params) {
            originalBitmap = getBitmap(selectedImagePath);
            // The original pixels are decoded into originalBitmap before getRightAngleImage rewrites the
            // file in place. Reversing the order would preview the already scaled and rotated
            // copy.
            return getRightAngleImage(selectedImagePath);
        }

        @Override
        protected void onPostExecute(String compressedPath) {
            super.onPostExecute(compressedPath);
            try {
                if (compressedPath != null ) {
                    imgPhoto.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(0);
                    // The preview rotates the decoded original by rotationDegree
                    // unconditionally. The saved file was only rotated if it was landscape. If
                    // originalBitmap is null the rotation throws inside rotateImageNoCompress, which then
                    // returns null.
                    imgPhoto.setImageBitmap(rotateImageNoCompress(
                            rotationDegree, originalBitmap));
                    // From here the save-photo button can return this path as EXTRA_PHOTO_PATH.
                    mUserPicPath = selectedImagePath;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param imagePath path of image
     * @return bmp bitmap
     */
    public Bitmap getBitmap(final String imagePath) {
        File file = new File(imagePath);
        Bitmap bmp = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The size is read first, so a large photo is decoded at a power-of-two step that still
        // covers the 300-pixel box of scaleDown instead of at full size.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        BitmapFactory.decodeFile(imagePath, options);
        // Example: 4000x3000 gives 3000 / 300 = 10. A photo whose shorter side is under 600 gives
        // 0 or 1, clamped to 1, so it is decoded at full size. If the bounds could not be read the
        // dimensions are -1 and the result is also 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888 and drops the alpha
        // channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            FileInputStream in = new FileInputStream(file);
            // Returns null when the stream is not a decodable image; an IOException from opening
            // or closing is printed and the result stays null.
            bmp = BitmapFactory.decodeStream(in, null,
                    options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * @param realImage real image to scaledown
     * @return scaled image
     */
    public Bitmap scaleDown(final Bitmap realImage) {
        float maxImageSize = 300;
        // The smaller of the two ratios makes the longer side land on 300. Example: 500x375 gives
        // min(0.6, 0.8) = 0.6, so 300x225.
        float ratio = Math.min(maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        Bitmap newBitmap;
        // The image is only shrunk, never enlarged: 200x100 stays 200x100, and only the branch
        // above applies the ratio.
        if (realImage.getWidth() > maxImageSize || realImage.getHeight() > maxImageSize) {
            newBitmap = Bitmap.createScaledBitmap(realImage, width, height, true);
        } else {
            newBitmap = Bitmap.createScaledBitmap(realImage, realImage.getWidth(), realImage.getHeight(), true);
        }
        return newBitmap;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the camera's target path is not lost if the
        // activity is recreated while the camera is open.
        outState.putString("img_path", imgPath);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the top back row end here, so the caller gets
        // RESULT_CANCELED with no extras.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void setCrashLogHandler() {
        // The runnable uses the application context, which outlives this activity.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CrashReportHandler.attach(getApplicationContext());
            }
        });
        thread.start();
    }

    /**
     * Called when switching category tiles, so a keyboard left open by the identification-number
     * field is hidden.
     */
    protected void closeKeyBoard() {

        // this will give us the view
        // which is currently focus
        // in this layout
        View view = this.getCurrentFocus();

        // if nothing is currently
        // focus then this will protect
        // the app from crash
        if (view != null) {

            // now assign the system
            // service to InputMethodManager
            InputMethodManager manager
                    = (InputMethodManager)
                    getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String name = getString(R.string.name_identification_screen);
        // A screen view is sent only when the screen-name string is not empty.
        if (name.length() > 0) {

            // Set screen name
            mTracker.setScreenName(name);
            mTracker.setTitle(name);


            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        /**
         * @check camera open status
         * used to check whether user open any sub activity
         * from our activity or he minimize activity
         */
        if (!isForImage) {
            // A pending log is only completed while a line journey is active, meaning a stored id
            // above 0; otherwise the saved entry is left alone.
            if (SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID) > 0) {
                AlarmLogData alarmLogData = SharedPreferenceUtil.getBackgroundDataLog();
                if (alarmLogData != null) {
                    long offTime = Long.parseLong(alarmLogData.getTimeOff());
                    long currentTime = AppUtil.parseTimeStampToUTC(new Date().getTime() / 1000, TimeZone.getTimeZone("UTC"));
                    // Both times come from AppUtil.parseTimeStampToUTC fed with seconds. Example:
                    // off at 1000 and back at 1012 gives 12, so the entry gets its on-time, is
                    // marked complete and is stored. Back at 1005 gives 5, so the pending entry is
                    // just cleared.
                    long diffTime = currentTime - offTime;
                    if (diffTime >= 10L) {
                        alarmLogData.setTimeOn(currentTime + "");
                        alarmLogData.setEntryComplete(1);
                        db.addAlarmReportData(alarmLogData);
                    } else {
                        SharedPreferenceUtil.clearBackgroundPreference();
                    }
                }
            }
        }
        // Reset on every resume, so only the pause caused by launching the camera is skipped; the
        // next pause logs again.
        isForImage = false;
    }

    @Override
    protected void onPause() {

        /**
         * @check camera open status
         * used to check whether user open any sub activity
         * from our activity or he minimize activity
         */
        if (!isForImage) {
            // Each pause not caused by the camera records a pending background entry in shared
            // preferences: not complete, not manual, on-time "0", plus language, last known
            // coordinates and current line journey id. onResume completes it.
            AlarmLogData alarmLogData = new AlarmLogData();
            alarmLogData.setEntryComplete(0);
            alarmLogData.setManual(0);
            alarmLogData.setLang(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            alarmLogData.setType(DbUtilities.ALARM_BACKGROUND_TYPE);
            alarmLogData.setTimeOff("" + AppUtil.parseTimeStampToUTC(new Date().getTime() / 1000, TimeZone.getTimeZone("UTC")));
            alarmLogData.setTimeOn("0");
            alarmLogData.setLatitude(String.valueOf(AppUtil.LAT));
            alarmLogData.setLongitude(String.valueOf(AppUtil.LON));
            alarmLogData.setLineJourneyId(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID));
            SharedPreferenceUtil.setBackgroundDataLog(alarmLogData);
        }
        // The log is written before super.onPause, while the activity's state is unchanged.
        super.onPause();
    }
}
