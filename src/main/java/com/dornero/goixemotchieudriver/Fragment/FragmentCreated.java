/*
 * Lists the driver's trips returned by getCreated for the user ID kept in settings, and lets the
 * driver delete one of them or open it on a map. onViewCreated sets up the RecyclerView and starts
 * the request. Its success callback fills mListCreated and builds an AdapterCreated that is given
 * this fragment as its callback. The Integer overloads of onResponse treat their argument as an
 * index into mListCreated. The one-argument overload asks for confirmation and then calls
 * removeTrip. The two-argument overload joins the trip's end provinces and starts MapTripActivity.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Activity.MapTripActivity;
import com.dornero.goixemotchieudriver.Adapter.AdapterCreated;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FragmentCreated extends BaseFragment implements OnResponse<Integer> {


    /**
     * ButterKnife fills this in bind and sets it back to null in unbind.
     */
    @BindView(R.id.created_rcv)
    RecyclerView mCreated;

    /**
     * This is the handle returned by ButterKnife.bind in onCreateView, and calling unbind on it
     * nulls mCreated.
     */
    Unbinder unbinder;

    /**
     * This list is handed to AdapterCreated, and the Integer callbacks index into it, so it must
     * keep the order the adapter was built with.
     */
    private List<Trip_Info> mListCreated = new ArrayList<>();

    /**
     * It stays null until the first successful load, and the delete callback calls
     * notifyDataSetChanged on it.
     */
    private AdapterCreated mAdapterCreated;
    /**
     * It is kept so that onDestroy can dismiss a confirmation dialog that is still on screen.
     */
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCreated.setLayoutManager(new LinearLayoutManager(getContext()));
        mCreated.setHasFixedSize(true);
        // The trips are reloaded every time the view is created, so coming back from the back
        // stack fetches them again.
        getCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_created, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void getCreated() {
        String id = getmSetting().getString(Constants.ID);
        // The list is emptied before the request so that a reload does not append to the earlier
        // results; if the request fails, the list stays empty.
        mListCreated.clear();
        // The same progress dialog is handed to CallBackCustomNoDelay below.
        getDialogProgress().showDialog();
        // The second argument is the literal "2", the same value that removeTrip and getHistory
        // receive in this package.
        Call<ApiResponse<List<Trip_Info>>> getCreated = getmGoiXeMotChieuApi().getCreated(id, "2");
        getCreated.enqueue(new CallBackCustomNoDelay<>(getContext(), getDialogProgress(), new OnResponse<ApiResponse<List<Trip_Info>>>() {
            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object) {
                // Only a success status with non-null data fills the list; any other response
                // leaves the list empty and the adapter as it was.
                if (object.getStatus() == Constants.CODE_SUCCESS && object.getData() != null) {
                    for (int i = 0; i < object.getData().size(); i++) {
                        mListCreated.add(object.getData().get(i));
                    }
                    // A new adapter is built on every successful load, wrapping mListCreated with
                    // this fragment as its callback.
                    mAdapterCreated = new AdapterCreated(mListCreated, getContext(), FragmentCreated.this);
                    mCreated.setAdapter(mAdapterCreated);
                }

            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object, String text) {

            }
        }));
    }

    @Override
    public void onResponse(Integer object) {
        // The Integer is a position in mListCreated; a value outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        Trip_Info info = mListCreated.get(object);
        showDialogTrip(info);
    }

    private void showDialogTrip(Trip_Info info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Thông báo");
        builder.setMessage("Bạn có muốn xóa không?");
        // Because the dialog cannot be cancelled, it closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Đồng ý",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getDialogProgress().showDialog();
                        // info is captured from showDialogTrip, so the trip that gets deleted is
                        // the one the dialog was opened for.
                        Call<ApiResponse> removeTrip = getmGoiXeMotChieuApi().removeTrip(info.getId(), "2");
                        removeTrip.enqueue(new CallBackCustomNoDelay<>(getContext(), getDialogProgress(), new OnResponse<ApiResponse>() {
                            @Override
                            public void onResponse(ApiResponse object) {
                                // On any non-success status nothing is removed locally.
                                if (object.getStatus() == Constants.CODE_SUCCESS) {
                                    LogUtils.e(object.getMessage());
                                    String id = info.getId();
                                    // This removes the ID from the application-wide list returned
                                    // by getmListIdTripDriver, which keeps that list in step with
                                    // mListCreated.
                                    MainApplication.getInstance().getmListIdTripDriver().remove(id);
                                    MainApplication.getInstance().getmListIdTripDriver();
                                    Toast.makeText(getContext(), "Xóa chuyến thành công", Toast.LENGTH_SHORT).show();
                                    // info is the very object taken from the list, so
                                    // remove(Object) finds it whatever its current index is.
                                    mListCreated.remove(info);
                                    mAdapterCreated.notifyDataSetChanged();
                                    mCreated.setAdapter(mAdapterCreated);
                                }
                            }

                            @Override
                            public void onResponse(ApiResponse object, Boolean add) {

                            }

                            @Override
                            public void onResponse(ApiResponse object, String text) {

                            }
                        }));
                        // The dialog closes right after the call is enqueued, without waiting for
                        // the response; the progress dialog covers the wait.
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                "Không",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onResponse(Integer object, Boolean add) {
        Trip_Info trip = mListCreated.get(object);
        // end is the index of the last province. The loop joins every entry before it with ";",
        // and the line after the loop appends the last one with no separator, so ["A", "B"] gives
        // "A;B". An empty list makes that last get throw.
        int end = trip.getEndProvince().size() - 1;
        String endProvince = "";
        for (int i = 0; i < end; i++) {
            try {
                String string = trip.getEndProvince().get(i);
                // throws on a null entry, which is then skipped
                string.isEmpty();
                endProvince += trip.getEndProvince().get(i).toString() + ";";
            } catch (Exception e) {
            }
        }
        endProvince += trip.getEndProvince().get(trip.getEndProvince().size() - 1).toString();
        Intent intent = new Intent(getContext(), MapTripActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set because startActivity is called on the context returned by
        // getContext() rather than on an activity directly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("idTrip", trip.getId());
        intent.putExtra("start", trip.getStartProvince());
        intent.putExtra("end", endProvince);
        intent.putExtra("date", trip.getDateGo());
        // This passes false, while FragmentHistory passes true for the same extra.
        intent.putExtra("true_false", false);
        getContext().startActivity(intent);
    }

    @Override
    public void onResponse(Integer object, String text) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A dialog is dismissed only if it is still showing; alertDialog stays null when no dialog
        // was ever opened.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
