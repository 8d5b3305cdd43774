package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * 创建 ModelLoader 的工厂接口。
 * <T> 数据的 model 类
 * <Y> 此 factory 生成的 ModelLoader 将使用的 data 类
 */
public interface ModelLoaderFactory<T, Y> {

  /**
   * 返回一个给定类型的 ModelLoader
   */
  @NonNull
  ModelLoader<T, Y> buildLoader(@NonNull MultiModelLoaderFactory multiFactory);

  /**
   * Takes nothing and returns nothing; any cleanup is left to the implementation.
   */
  void clear();
}
