/*
 * Model with eight requests: wx_Login, get_NovelUrl and get_NoteList send only the map, while the
 * other five pass data.get("token") as a separate argument, so a missing "token" key sends null
 * there. Every request is composed with switchSchedulers(this) and subscribed to the caller's
 * RxObservable, the only place results arrive.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVWXLoginImpl extends BaseModel {

    public void wx_Login(RxObservable observable, Map<String, String> data) {
        apiService().wx_Login(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void get_NovelUrl(RxObservable observable, Map<String, String> data) {
        apiService().get_NovelUrl(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void get_NoteList(RxObservable observable, Map<String, String> data) {
        apiService().get_NoteList(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void add_Note(RxObservable observable, Map<String, String> data) {
        apiService().add_Note(data.get("token"),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * Unlike MVMyNoteImpl.del_Note, which reaches the same delete_Note call with the stored SPUtil
     * token, this one takes the token from the map.
     */
    public void delete_Note(RxObservable observable, Map<String, String> data) {
        apiService().delete_Note(data.get("token"),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void add_Current(RxObservable observable, Map<String, String> data) {
        apiService().add_Current(data.get("token"),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void get_UserInfo(RxObservable observable, Map<String, String> data) {
        apiService().get_UserInfo(data.get("token"),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * The public name sign maps to the service call user_Sign.
     */
    public void sign(RxObservable observable, Map<String, String> data) {
        apiService().user_Sign(data.get("token"),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
