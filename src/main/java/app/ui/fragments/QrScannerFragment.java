package app.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.client.core.shared.common.ui.BaseFragment;
import app.network.CollectionUtils;
import app.model.NavDrawerSection;
import app.client.core.shared.main.utils.AppPreferences;
import app.client.core.shared.main.utils.Dialogs;
import app.client.core.shared.main.utils.Logger;
import app.client.core.shared.main.utils.OrderIntentFactory;
import app.client.core.shared.store.query.SelectorKind;
import app.client.core.shared.store.query.StoreQuery;
import app.client.core.shared.store.repository.ScanRepository;
import app.client.core.shared.store.results.StoresResult;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.models.FieldFilter;
import com.mirotra.customer.core.store.network.models.Filter;
import com.yumasoft.ypos.mulholland.customer.R;

import java.io.IOException;

public class QrScannerFragment extends BaseFragment{

    private static final String TAG = "ScannerPageFragment";
    TextView hintText;
    SurfaceView cameraView;
    /**
     * Rebuilt on every call to startCameraScanning; the surface callbacks start and stop whichever
     * instance the field holds at that moment.
     */
    private CameraSource cameraSource;
    /**
     * Holds the displayValue of the last handled barcode; it is replaced each time a detection
     * passes the visibility check and is then matched against the two URI prefixes.
     */
    String lastScannedValue = "";

    public static QrScannerFragment newInstance() {
        QrScannerFragment fragment =  new QrScannerFragment();
        final Bundle args = new Bundle();
        // The layout id travels in the fragment arguments under "layoutIdArg", which Android
        // restores when it re-creates the fragment, rather than through a constructor.
        args.putInt("layoutIdArg", R.layout.scanner_page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean shouldHandleBackPress() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 201 is the request code that surfaceCreated sends with the camera permission
            // request. A single granted result restarts scanning from scratch; anything else,
            // including an empty result array, shows the not-granted error.
            case 201:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraScanning();
                } else {
                    Dialogs.showError(requireActivity(), getString(R.string.camera_permission_is_not_granted));
                }
            break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView qr = view.findViewById(R.id.image_qr);
        hintText = view.findViewById(R.id.text_tap_qr);
        ImageView cancel = view.findViewById(R.id.cancel_btn);
        cameraView = view.findViewById(R.id.surfaceView);

        // The preview stays hidden until the QR image is tapped, and its visibility doubles as the
        // flag that lets a detection be handled.
        cameraView.setVisibility(View.GONE);
        hintText.setText(R.string.tap_qr_code);
        // setTooltipText exists only from API 26, so older devices get only the hint text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) qr.setTooltipText(getString(R.string.tap_qr_code));

        qr.setOnClickListener((v) ->  startCameraScanning());

        // Cancel hides the preview and leaves the screen: signed-in users go to the profile
        // section, everyone else goes to the home screen.
        cancel.setOnClickListener((v) -> {
            cameraView.setVisibility(View.GONE);
            if(AuthSession.isLoggedIn()){
                OrderIntentFactory.openNavSection(getActivity(), NavDrawerSection.PROFILE);
            }else{
                OrderIntentFactory.openHome(requireActivity());
            }
        });
    }

    private void startCameraScanning() {
        // Restricting formats to QR_CODE means no other barcode type reaches receiveDetections.
        BarcodeDetector.Builder builder = new BarcodeDetector.Builder(requireActivity());
        builder.setBarcodeFormats(Barcode.QR_CODE);
        final BarcodeDetector barcodeDetector = builder.build();

        CameraSource.Builder cameraBuilder = new CameraSource.Builder(requireActivity(), barcodeDetector);
        cameraBuilder.setRequestedPreviewSize(1080, 1080);
        cameraBuilder.setAutoFocusEnabled(true);
        cameraSource = cameraBuilder.build();

        // Showing the view lets its surface be created on a later layout pass, after the callback
        // below has been registered, so surfaceCreated still fires for it.
        cameraView.setVisibility(View.VISIBLE);

        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Permission is checked only once the surface exists. Without it, the preview
                    // is hidden again and the system dialog is shown with request code 201, whose
                    // answer arrives in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(cameraView.getHolder());
                    }else {
                        cameraView.setVisibility(View.GONE);
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    cameraView.setVisibility(View.GONE);
                    Dialogs.showError(requireActivity(), getString(R.string.camera_not_started));
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the camera when the surface goes away, for example after the preview is
                // set to GONE once a code has been handled.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                Toast.makeText(requireActivity(), "To prevent memory leaks barcode scanner has been stopped", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    // The handling is posted to the UI thread via hintText, where views and
                    // dialogs are touched; only the first barcode in the array is ever read.
                    hintText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first frame posted while the preview shows is handled.
                            if (cameraView.getVisibility() != View.VISIBLE) {
                                return;
                            }
                            // Hiding the preview before anything else is what turns later queued
                            // runnables into no-ops at the check above.
                            cameraView.setVisibility(View.GONE);
                            lastScannedValue = barcodes.valueAt(0).displayValue;

                            if(lastScannedValue.startsWith("ypos://s/")){

                                String alias = lastScannedValue.replaceAll("ypos://s/", "");
                                Application.getInstance().getStoresRepository().getStoreByAlias(alias)
                                    .subscribe(result -> {
                                        // The tenant id is saved only when the whole chain is
                                        // non-null; the store id is still saved and the store
                                        // still launched when it is missing.
                                        if(result != null && result.value != null && result.value.tenant != null && result.value.tenant.id != null) {
                                            AppPreferences.put("tenant_id", result.value.tenant.id);
                                        }

                                        // The direct-store path saves the alias as "qr_store_id"
                                        // and drops any "qr_alias" left by an earlier alias scan.
                                        AppPreferences.put("qr_store_id", alias);
                                        AppPreferences.remove("qr_alias");

                                        //launch store
                                        OrderIntentFactory.openStore(requireActivity(), alias);

                                    }, err -> {
                                        Dialogs.showError(requireActivity(), getString(R.string.wrong_qr));
                                    });
                            }else if(lastScannedValue.startsWith("ypos://a/")){
                                String alias = lastScannedValue.replaceAll("ypos://a/", "");
                                resolveAlias(alias);

                            }
                            else {

                                // Any other value gets the wrong_qr error, and the preview stays
                                // hidden until the QR image is tapped again.
                                Dialogs.showError(requireActivity(), getString(R.string.wrong_qr));

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a store query filtered by tenant alias, runs it through scanRepository and routes on
     * the result count. No items gives the wrong_qr error, one item with a store id opens that
     * store, and more than one saves the alias and opens the stores list. In both non-empty cases,
     * the first item's tenant id is saved when present.
     */
    private void resolveAlias(String alias){

        Application.getInstance().getDataStore().createStoreQuery()
                .map(query -> applyAliasFilter(alias, query))
                .flatMap(query -> {
                    return scanRepository.search(query, 0, 100, TAG)
                            .map(stores -> new StoresResult(stores, query.getTenantId(), false));
                })
                .subscribe(res -> {
                    if (res == null  || CollectionUtils.isEmpty(res.items)) {
                        Dialogs.showError(requireActivity(), getString(R.string.wrong_qr));

                    }else  {

                        if (res.items.get(0).tenant != null && res.items.get(0).tenant.id != null) {
                            AppPreferences.put("tenant_id", res.items.get(0).tenant.id);
                        }

                        int listSize = res.items.size();

                        // Example: a single item with store id "42" saves "qr_store_id" = "42" and
                        // clears "qr_alias". It then fetches the store by that id and opens it
                        // only if the fetch succeeds; a fetch error shows wrong_qr.
                        if(listSize == 1 && !CollectionUtils.isNullOrEmpty(res.items.get(0).storeId)){
                            //launch store
                            AppPreferences.put("qr_store_id", res.items.get(0).storeId);
                            AppPreferences.remove("qr_alias");

                            Application.getInstance().getStoresRepository().getStoreByAlias(res.items.get(0).storeId).subscribe(response -> {

                                OrderIntentFactory.openStore(requireActivity(), res.items.get(0).storeId);

                            }, error -> {
                                Dialogs.showError(requireActivity(), getString(R.string.wrong_qr));
                            });

                        }else if(listSize > 1){
                            // Several matches are left for the stores list to present: the alias
                            // is saved as "qr_alias" and "qr_store_id" is cleared.
                            AppPreferences.put("qr_alias", alias);
                            AppPreferences.remove("qr_store_id");
                            OrderIntentFactory.openStoresList(requireActivity());
                        }
                    }
                }, err -> {
                    Dialogs.showError(requireActivity(), getString(R.string.wrong_qr));

                    // Failures in building the query or in the search are both shown as a wrong QR
                    // code, and logged wrapped in a RuntimeException.
                    Logger.logError(new RuntimeException(err));
                });
    }

    // Restricts the store query to the stores of the given tenant alias
    private static StoreQuery applyAliasFilter(String alias, StoreQuery query) {
        // Sets the POLYLINE selector and a very large limit. The TENANT_ALIAS equality filter,
        // joined with AND, is added only when the alias is non-null and passes the isNullOrEmpty
        // check; otherwise the query carries no alias restriction.
        query.setSelector(SelectorKind.POLYLINE.selectorValue);
        query.setLimit(100000000);
        if (alias != null && !CollectionUtils.isNullOrEmpty(alias)) {
            query.addFilter(new FieldFilter(alias, SelectorKind.TENANT_ALIAS.selectorValue, Filter.Operator.EQUALS, Filter.Conjunction.AND));
        }
        return query;
    }

    /**
     * Read from the Application singleton when the fragment object is constructed, so the
     * application must already be set up by then.
     */
    private final ScanRepository scanRepository = Application.getInstance().getScanRepository();


}
