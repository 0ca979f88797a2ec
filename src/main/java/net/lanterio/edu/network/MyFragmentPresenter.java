/*
 * Holds a MyFragment together with a RxJavaDataImp and a CompositeDisposable, both created in the
 * constructor; the code here issues no requests.
 */
package net.lanterio.edu.network;

import io.reactivex.disposables.CompositeDisposable;

import net.lanterio.edu.fragment.my.MyFragment;
import net.lanterio.edu.model.RxJavaDataImp;

public class MyFragmentPresenter {
    private final MyFragment fragment;
    private RxJavaDataImp model;
    private CompositeDisposable disposables;

    public MyFragmentPresenter(MyFragment fragment) {
        this.fragment = fragment;
        model = new RxJavaDataImp();
        disposables = new CompositeDisposable();
    }
}
