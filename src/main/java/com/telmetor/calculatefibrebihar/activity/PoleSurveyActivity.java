/*
 * Drives a pole survey screen: a list of pole rows shown through PoleSurveyAdapter, with a stored
 * pole count that numbers new rows, and a camera flow that puts a photo into one row. captureImage
 * records the row, checks permissions and calls openCamera, which saves the output Uri in a field.
 * onActivityResult later reads that Uri back, scales the bitmap through compressInputImage and
 * hands it to the adapter for that row. The POLE_COUNT preference is shared across launches and is
 * reset to zero only when the user confirms exit.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.adapter.PoleSurveyAdapter;
import com.telmetor.calculatefibrebihar.model.PoleSurveyListGetSet;
import com.telmetor.calculatefibrebihar.util.ChoosePhoto;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.FileUtil;
import com.telmetor.calculatefibrebihar.util.PermissionUtil;
import com.telmetor.calculatefibrebihar.util.Remember;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PoleSurveyActivity extends AppCompatActivity implements View.OnClickListener {
    public PoleSurveyAdapter adapter;
    public RecyclerView poleRecycler;
    public LinearLayoutManager layoutManager;
    public AppCompatButton submitButton, addButton;
    public static final int REQUEST_CODE = 101;
    /**
     * selectedPosition holds the adapter row chosen in captureImage until the camera result comes
     * back, since the result callback carries no row.
     */
    public int poleCount = 0, selectedPosition;
    /**
     * Owned by the activity and handed to each new adapter, so rows added earlier stay in the list
     * when the adapter is rebuilt.
     */
    public List<PoleSurveyListGetSet> poleList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Remember.init(this, Constants.SHARED_PREF);
        setContentView(R.layout.pole_survey);
        submitButton = findViewById(R.id.next_btn);
        addButton = findViewById(R.id.add);
        poleRecycler = findViewById(R.id.sel_inst_data_recycler);
        layoutManager = new LinearLayoutManager(this);

        // A stored count of zero means no survey is in progress, so it is seeded to 2; a nonzero
        // stored count is left as is, and the field poleCount stays 0 here.
        if (Remember.getInt(Constants.POLE_COUNT, 0) == 0) {
            poleCount = 2;
            Remember.putInt(Constants.POLE_COUNT, poleCount);
        }
        // The first row always gets index 2, whatever count was stored.
        addPoleItem(2);

    }

    @Override
    public void onClick(View view) {

    }

    public final void addPoleItem(int index) {
        // Each call builds a fresh adapter over the whole list with the new index, so the
        // adapter's index and buttons always refer to the newest row.
        poleRecycler.setLayoutManager(layoutManager);
        poleList.add(new PoleSurveyListGetSet(index));
        adapter = new PoleSurveyAdapter(this, poleList, index, submitButton, addButton);
        poleRecycler.setAdapter(adapter);
    }

    public void setMorePoles() {
        // The next index comes from the stored count, not the field: a stored 2 gives 3, which is
        // saved and then used for the new row.
        poleCount = Remember.getInt(Constants.POLE_COUNT, 0) + 1;
        Remember.putInt(Constants.POLE_COUNT, poleCount);
        addPoleItem(Remember.getInt(Constants.POLE_COUNT, 0));
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Do you want to exit the survey?");
        dialog.setPositiveButton("Exit", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // Clearing the count makes the next onCreate seed it to 2 again; Cancel leaves it so
            // the survey can go on.
            Remember.putInt(Constants.POLE_COUNT, 0);
            finish();
        });
        dialog.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.show();
    }

    public static int SELECT_PICTURE_CAMERA = 103;
    public int type;
    public Bitmap resultBitmap, selectedBitmap, originalbitmap;
    public Uri imageUri = null;

    public void captureImage(int position, String place) {
        selectedPosition = position;
        PermissionUtil permissionUtil = new PermissionUtil();
        // type 1 is kept for onRequestPermissionsResult, which reopens the camera with it once
        // access is granted.
        type = 1;
        if (permissionUtil.checkMarshMellowPermission()) {
            // Both the camera and the gallery permission sets must be held to skip the prompt, but
            // only the camera set is requested.
            if (permissionUtil.verifyPermissions(this, permissionUtil.getCameraPermissions()) && permissionUtil.verifyPermissions(this, permissionUtil.getGalleryPermissions())) {
                openCamera(1);
            } else {
                ActivityCompat.requestPermissions(this, permissionUtil.getCameraPermissions(), SELECT_PICTURE_CAMERA);
            }
        } else {
            openCamera(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when the request code equals ChoosePhoto.SELECT_PICTURE_CAMERA and
        // the first permission in the result is granted; any other result does nothing.
        if (requestCode == ChoosePhoto.SELECT_PICTURE_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openCamera(type);
    }

    public void openCamera(int type) {
        // The Uri is kept in imageUri because the camera writes to EXTRA_OUTPUT and getCameraUri
        // reads the field when the result arrives.
        imageUri = createImageUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The type doubles as the request code; onActivityResult does not check it.
        startActivityForResult(intent, type);
    }


    public Uri createImageUri() {
        // Names the file with the current time in milliseconds, so each capture gets a new path in
        // the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "image" + new Date().getTime() + ".png");
        // The authority string must match a FileProvider declared for the app, and the file must
        // lie under one of its configured paths, or getUriForFile throws.
        Uri imgUri = FileProvider.getUriForFile(this, "com.telmetor.calculatefibrebihar.provider", file);

        return imgUri;
    }

    /**
     * Scaling rules: both sides over 2048 fit in 1024x1280, only width over fits in 1920x1200,
     * only height over fits in 1024x1280, and otherwise the image is copied at its own size. Aspect
     * ratio is kept, so 4000x3000 becomes 1024x768.
     */
    public Bitmap compressInputImage(Uri imageUri) {

        try {
            originalbitmap = null;
            // Reads the full-size bitmap from the content Uri; a read error goes to the catch
            // below.
            originalbitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

            if (originalbitmap.getWidth() > 2048 && originalbitmap.getHeight() > 2048) {
                resultBitmap = ChoosePhoto.scaleToFit(originalbitmap, 1024 , 1280);

            } else if (originalbitmap.getWidth() > 2048 && originalbitmap.getHeight() <= 2048) {
                resultBitmap = ChoosePhoto.scaleToFit(originalbitmap, 1920, 1200);

            } else if (originalbitmap.getWidth() <= 2048 && originalbitmap.getHeight() > 2048) {
                resultBitmap = ChoosePhoto.scaleToFit(originalbitmap, 1024, 1280);

            } else if (originalbitmap.getWidth() <= 2048 && originalbitmap.getHeight() <= 2048) {
                // Passing the same width and height gives a copy at the original size.
                resultBitmap = Bitmap.createScaledBitmap(originalbitmap, originalbitmap.getWidth(), originalbitmap.getHeight(), true);

            }

        } catch (Exception ex) {
            // On failure the result is the unscaled image, or null when it could not be read.
            resultBitmap = originalbitmap;
        }
        return resultBitmap;
    }

    public Uri getCameraUri() {
        return imageUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any successful result is treated as a camera capture and uses the Uri saved by
            // openCamera, not anything in data.
            handleCameraResult(getCameraUri(), 1);
        }
    }
    /**
     * The captured image is applied whether or not creating the temp file throws IOException.
     */
    public void handleCameraResult(Uri imageUri, int requestCode) {
        try {
            FileUtil.getInstance(this).createImageTempFile(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
        }
        applySelectedImage(imageUri);
    }

    public Uri selectedImageUri;

    /**
     * OutOfMemoryError is caught along with RuntimeException, so a large bitmap or a null Uri
     * shows a retry toast instead of ending the app, as does a photo that can't be read.
     */
    public final void applySelectedImage(Uri selectedImageUri) {
        try {
            Bitmap docBitmap =  compressInputImage(selectedImageUri);
            if (docBitmap == null) {
                Toast.makeText(this, "Something went wrong. Try Again", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "Uploaded", Toast.LENGTH_SHORT).show();
            // The Uri is stored only after a bitmap was decoded, so a failed capture keeps the
            // previous one.
            PoleSurveyActivity.this.selectedImageUri = selectedImageUri;
            selectedBitmap = docBitmap;
            // selectedPosition, set in captureImage, picks the row that receives the bitmap and
            // the Uri string.
            adapter.setImageInItem(selectedPosition, selectedBitmap, PoleSurveyActivity.this.selectedImageUri.toString());
        } catch (OutOfMemoryError | RuntimeException e) {
            Toast.makeText(this, "Something went wrong. Try Again", Toast.LENGTH_SHORT).show();
        }
    }

}
