/*
 * Model for the user's notes and account actions. The full note list and deletion read the token
 * from SPUtil.getAppToken(); the other three read data.get("token"), so their callers must put the
 * token into the map themselves or the call receives null. Each request goes through
 * switchSchedulers(this) and answers only through the passed RxObservable.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;
import com.norravio.clevertree.utils.SPUtil;

import java.util.Map;

public class MVMyNoteImpl extends BaseModel {

    public void get_NoteList_All(RxObservable observable, Map<String, String> data) {
        apiService().get_NoteList_All(SPUtil.getAppToken(), data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void del_Note(RxObservable observable, Map<String, String> data) {
        // Delete goes to the service method delete_Note with the stored token.
        apiService().delete_Note(SPUtil.getAppToken(), data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * Same call as MVEditInfoImpl.get_UserInfo and MVWXLoginImpl.get_UserInfo.
     */
    public void get_UserInfo(RxObservable observable, Map<String, String> data) {
        apiService().get_UserInfo(data.get("token"), data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void edit_Note(RxObservable observable, Map<String, String> data) {
        apiService().edit_Note(data.get("token"), data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * Like edit_Note, the token here comes from the map, not from SPUtil.
     */
    public void score_Changevip(RxObservable observable, Map<String, String> data) {
        apiService().score_Changevip(data.get("token"), data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
