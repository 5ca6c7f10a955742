// Generated-style app-level mapper: hands the program's DataBinderMapperImpl to DataBindingUtil.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * The one mapper added here serves the com.mk.sign.spotify layouts.
   */
  public DataBinderMapperImpl() {
    addMapper(new com.mk.sign.spotify.DataBinderMapperImpl());
  }
}
