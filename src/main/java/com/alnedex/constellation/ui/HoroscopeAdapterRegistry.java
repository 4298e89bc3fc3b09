/*
 * Registers the item binders that MultiTypeAdapter uses to draw each model class in the app's
 * lists. Constellation, HoroscopeData and Horoscope each map to one binder. FeedbackMsgBean maps
 * to two binders, and a class linker picks one per item from its type. Each method must run on its
 * adapter before items of those classes are shown.
 */
package com.alnedex.constellation.ui;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alnedex.constellation.model.entity.Constellation;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.entity.HoroscopeData;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationPresenter;
import com.alnedex.constellation.ui.recycler.ConstellationViewBinder;
import com.alnedex.constellation.ui.recycler.FeedbackReplyViewBinder;
import com.alnedex.constellation.ui.recycler.FeedbackViewBinder;
import com.alnedex.constellation.ui.recycler.HoroscopeDataViewBinder;
import com.alnedex.constellation.ui.recycler.HoroscopeViewBinder;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class HoroscopeAdapterRegistry {
    public static void registerConstellation(ChooseConstellationPresenter presenter, @NonNull MultiTypeAdapter adapter) {
        // The presenter is passed into the binder, which lets constellation items reach the
        // choose-constellation presenter.
        adapter.register(Constellation.class, new ConstellationViewBinder(presenter));
    }

    public static void registerHoroscope(@NonNull MultiTypeAdapter adapter) {
        // The data wrapper and the plain horoscope get separate binders, so both classes can
        // appear in the same list.
        adapter.register(HoroscopeData.class, new HoroscopeDataViewBinder());
        adapter.register(Horoscope.class, new HoroscopeViewBinder());
    }

    public static void registerFeedback(@NonNull Activity activity, @NonNull MultiTypeAdapter adapter) {
        adapter
                //第一步： 注册Bean数据 类型
                .register(FeedbackMsgBean.class)

                //第二步： 设置几个 ItemViewBinder子对象
                .to(
                        new FeedbackReplyViewBinder(activity),
                        new FeedbackViewBinder()
                )

                //第三步： 绑定指定的 ItemViewBinder。
                //        如果是单ItemViewBinder 类型的数据 就不用做这些了。
                .withClassLinker(new ClassLinker<FeedbackMsgBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<FeedbackMsgBean, ?>> index(@NonNull FeedbackMsgBean item) {
                        // Type 2 selects the reply layout, and every other value, including
                        // unknown ones, falls back to the plain feedback binder. The raw Class
                        // cast is needed because class literals do not carry the binder's generic
                        // type.
                        return (Class) (
                                item.getType() == 2 ?
                                        FeedbackReplyViewBinder.class :
                                        FeedbackViewBinder.class);
                    }
                });
    }
}
