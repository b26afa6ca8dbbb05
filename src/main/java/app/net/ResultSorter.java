package app.net;

import dns.model.DnsServer;
import app.sort.DefaultSortStrategy;
import app.sort.SortStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sorts DNS servers in ascending order of their sort value. */
public class ResultSorter {
  public SortStrategy strategy;

  public ResultSorter() {
    this.strategy = new DefaultSortStrategy();
  }

  /**
   * Sort multiple DNS servers
   * @param list list of DNS servers to sort
   */
  public void sortInPlace(CopyOnWriteArrayList list) {
    if (ListUtils.isNotEmpty(list)) {
      List<DnsServer> sorted = new ArrayList(list);
      Collections.sort(
          sorted,
          new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
              return compareItems((DnsServer) a, (DnsServer) b);
            }

            public int compareItems(DnsServer a, DnsServer b) {
              if (a != null && b != null) {
                if (a.getSortValue() > b.getSortValue()) {
                  return 1;
                }
                return a.getSortValue() < b.getSortValue() ? -1 : 0;
              }
              return 0;
            }
          });
      // Copy back
      for (int i = 0; i < sorted.size(); i++) {
        list.set(i, sorted.get(i));
      }
    }
  }

  /**
   * Sorts the list if it has items
   * @param list list to sort
   * @return sorted list, or null if the list has no items
   */
  public CopyOnWriteArrayList getSorted(CopyOnWriteArrayList list) {
    return !ListUtils.isNotEmpty(list)
        ? null
        : sortIfMultiple(list);
  }

  /**
   * Sort if multiple items
   * @param list list to potentially sort
   * @return sorted or original list
   */
  public CopyOnWriteArrayList sortIfMultiple(CopyOnWriteArrayList list) {
    if (list != null && list.size() > 1) {
      sortInPlace(list);
    }
    return list;
  }
}
