package app.net;

import java.util.List;

public abstract class ListUtils {
  /** True for a non-null list with at least one element. */
  public static boolean hasItems(List list) {
    return list != null && !list.isEmpty();
  }

  public static boolean isNotEmpty(List list) {
    return hasItems(list);
  }

  public static boolean isNotEmptyList(List list) {
    return hasItems(list);
  }

  /** True for a non-null string that is not "". */
  public static boolean isNotEmpty(String str) {
    return str != null && !str.isEmpty();
  }

  public static boolean isNotEmptyArray(Object[] array) {
    return array != null && array.length > 0;
  }
}
