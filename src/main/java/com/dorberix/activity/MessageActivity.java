/*
 * Fetches messages for the logged-in user from a web service and lists them, or shows an
 * empty-state text instead. Once the view is attached, the request is sent only if a logged-in
 * user exists. The id and type sent depend on the user type: a driver id for "driver", a seller id
 * for "seller", and the bus id otherwise, each with the saved language. The response handler
 * replaces the list and switches between the RecyclerView and the empty text. A failure, a
 * non-success flag or an empty list all show the empty text.
 */
package com.dorberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.adapter.MessageAdapter;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.model.MessageData;
import com.dorberix.provider.MessagesProvider;
import com.dorberix.responseModel.MessagesResponseModel;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its show list of messages for the logged in user.
 * Class provides UI for Message.
 */

public class MessageActivity extends BaseActivity {

    private View view;
    /**
     * Empty-state text shown whenever no messages can be listed.
     */
    TextView txtEmpty;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    /**
     * Replaced by the response's list on success, then handed to a new adapter.
     */
    private ArrayList<MessageData> messageList = new ArrayList<>();

    /**
     * Initialise UI elements and set click listener
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this)
                .inflate(R.layout.activity_message, getContainer());

        setView();
    }

    /**
     * method to initiate UI
     */
    private void setView() {
        recyclerView = view.findViewById(R.id.recycler_view);
        txtEmpty = view.findViewById(R.id.txt_empty);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells the RecyclerView that its own size does not change with adapter contents, so
        // layout passes are skipped on data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Deferred until the view is attached; with no logged-in user, only the empty text is
        // shown and no request is sent.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (db.getCurrentLoginUserInfo() != null) {
                    callWebServiceForGetMessages();
                } else {
                    txtEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * method to call messages web service
     */
    private void callWebServiceForGetMessages() {
        // Offline, only a toast appears; no request is made and the views keep their layout
        // visibility.
        if (NetworkUtil.isOnline(this)) {
            // The loader shown here is hidden in both onResponse and onFailure.
            AppUtil.showLoader(this, view);
            MessagesProvider service = ServiceGenerator.createService(MessagesProvider.class);
            Call<MessagesResponseModel> call = null;
            // User types are compared case-insensitively; any type other than "driver" or "seller"
            // sends the bus id with type "bus".
            if (db.getCurrentLoginUserInfo().getUserType().equalsIgnoreCase("driver"))
                call = service.getMessages(db.getCurrentLoginUserInfo().getDriverId(), "driver", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            else if (db.getCurrentLoginUserInfo().getUserType().equalsIgnoreCase("seller"))
                call = service.getMessages(db.getCurrentLoginUserInfo().getSellerId(), "seller", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            else
                call = service.getMessages(db.getCurrentLoginUserInfo().getBusId(), "bus", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            // Retrofit runs the request in the background and, on Android, delivers both callbacks
            // on the main thread, so views can be changed directly.
            call.enqueue(new Callback<MessagesResponseModel>() {
                @Override
                public void onResponse(Call<MessagesResponseModel> call, final Response<MessagesResponseModel> response) {
                    AppUtil.hideLoader();
                    // Clearing first means an unsuccessful response leaves no earlier messages in
                    // the list.
                    messageList.clear();
                    if (response.isSuccessful()) {
                        MessagesResponseModel responseModel = response.body();
                        // A success flag other than 1 is treated as having no messages.
                        if (responseModel.getSuccess() == 1) {
                            messageList = responseModel.getData();
                            if (messageList.size() > 0) {
                                setData(messageList);
                                txtEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                txtEmpty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            txtEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // For an HTTP error status, the response's status message is shown as a
                        // toast.
                        AppUtil.Toast(MessageActivity.this, response.message());
                        txtEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MessagesResponseModel> call, Throwable t) {
                    AppUtil.hideLoader();
                    txtEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // For a network or conversion failure, the throwable's message is shown as a
                    // toast.
                    AppUtil.Toast(MessageActivity.this, t.getMessage());
                }
            });
        } else {
            AppUtil.Toast(this, getString(R.string.str_no_internet));
        }
    }

    /**
     * method to set messages data
     *
     * @param messageList get messages data list
     */
    private void setData(ArrayList<MessageData> messageList) {
        // A new adapter is built for each successful load rather than the existing one being
        // updated.
        messageAdapter = new MessageAdapter(this, messageList);
        recyclerView.setAdapter(messageAdapter);
    }


    /**
     * method to open side navigation menu
     */
    @Override
    protected void setOnDrawerClick() {
        // The drawer icon opens the side menu here, unlike the full-screen message view, where it
        // closes the screen.
        openMenu();
    }

    /**
     * screen resume activity life cycle
     */
    @Override
    protected void onResume() {
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_messages));
    }
}
