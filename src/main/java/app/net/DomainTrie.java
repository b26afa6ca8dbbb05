package app.net;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

// Trie of domain labels, stored from the last label to the first
public class DomainTrie {

  public final ConcurrentHashMap<String, DomainTrie> children = new ConcurrentHashMap<>();

  public boolean terminal = false; // Marks if this node is the end of a domain

  public void addDomain(String domain) {
    if (TextUtils.isEmpty(domain)) {
      return;
    }
    try {
      String[] parts = domain.split("\\.");
      DomainTrie node = this;
      for (int v = parts.length - 1; v >= 0; v--) {
        String part = parts[v];
        node.children.putIfAbsent(part, new DomainTrie());
        node = node.children.get(part);
        if (v == 0) {
          node.terminal = true;
        }
      }
    } catch (Exception e) {
      if (AppConfig.debug) {
        e.printStackTrace();
      }
    }
  }

  // Checks if the domain or one of its parent domains is in the trie
  public boolean containsDomain(String domain) {
    if (TextUtils.isEmpty(domain)) {
      return false;
    }
    try {
      String[] parts = domain.split("\\.");
      DomainTrie node = this;
      for (int v = parts.length - 1; v >= 0; v--) {
        String part = parts[v];
        if (node.terminal) {
          return true;
        }
        if (!node.children.containsKey(part)) {
          return false;
        }
        node = node.children.get(part);
      }
      return node.terminal;
    } catch (Exception e) {
      if (AppConfig.debug) {
        e.printStackTrace();
      }
    }
    return false;
  }
}
