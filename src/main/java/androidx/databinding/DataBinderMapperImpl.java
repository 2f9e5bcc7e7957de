package androidx.databinding;

import android.view.View;

import com.quanoro.remover.binding.DeleteOptionBinding;
import com.quanoro.remover.binding.FileDetailBinding;
import com.quanoro.remover.binding.IntroBinding;
import com.quanoro.remover.binding.MainTabBinding;
import com.quanoro.remover.binding.ScanResultBinding;
import com.quanoro.remover.binding.ScanningWidgetBinding;
import com.quanoro.remover.binding.SplashBinding;
import com.quanoro.remover.binding.StorageBinding;
import com.quanoro.remover.binding.ToolbarBinding;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;

/**
 * The layout-to-binding table that the Android build generates for data-binding layouts.
 */
public class DataBinderMapperImpl {

    /**
     * Builds the binding for an inflated data-binding layout. Each case pairs a layout id with its
     * generated binding class. The binding names differ from the layout names, so look a pair up
     * here rather than derive it.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_splash:
                return new SplashBinding(component, view);
            case R.layout.activity_main_duplicate:
                return new MainTabBinding(component, view);
            case R.layout.activity_upgrade:
                return new IntroBinding(component, view);
            case R.layout.activity_file_info:
                return new FileDetailBinding(component, view);
            case R.layout.activity_fast_animation:
                return new ScanningWidgetBinding(component, view);
            case R.layout.activity_delete_result:
                return new ScanResultBinding(component, view);
            case R.layout.activity_duplicate_result:
                return new DeleteOptionBinding(component, view);
            case R.layout.fragment_cleaner:
                return new StorageBinding(component, view);
            case R.layout.view_title:
                return new ToolbarBinding(component, view);
            // Any id without a case gets null, so a caller must handle a missing binding.
            default:
                return null;
        }
    }
}
