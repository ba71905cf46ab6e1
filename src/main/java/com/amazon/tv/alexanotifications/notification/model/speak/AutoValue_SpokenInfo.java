/*
 * Concrete immutable SpokenInfo that stores the list of spoken texts and supplies value-based
 * equals, hashCode and toString. It also provides the builder behind SpokenInfo.builder() and
 * Jackson, and build() refuses to finish while content is unset.
 */
package com.amazon.tv.alexanotifications.notification.model.speak;

import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_SpokenInfo extends SpokenInfo {

  private final ImmutableList<SpokenText> content;

  private AutoValue_SpokenInfo(
      ImmutableList<SpokenText> content) {
    // Keeps content non-null, so the other methods use it without checks.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
  }

  @JsonProperty("content")
  @Override
  public ImmutableList<SpokenText> getContent() {
    return content;
  }

  @Override
  public String toString() {
    return "SpokenInfo{"
        + "content=" + content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SpokenInfo, not only this class, and compares the lists element by element in
    // order.
    if (o instanceof SpokenInfo) {
      SpokenInfo that = (SpokenInfo) o;
      return this.content.equals(that.getContent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= content.hashCode();
    return h;
  }

  static final class Builder extends SpokenInfo.Builder {
    private ImmutableList<SpokenText> content;
    Builder() {
    }
    Builder(SpokenInfo source) {
      this.content = source.getContent();
    }
    @Override
    public SpokenInfo.Builder content(List<SpokenText> content) {
      // copyOf detaches the stored list from later changes to the caller's list. A null list or a
      // null element throws NullPointerException here, before build().
      this.content = ImmutableList.copyOf(content);
      return this;
    }
    @Override
    public SpokenInfo build() {
      String missing = "";
      if (this.content == null) {
        missing += " content";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SpokenInfo(
          this.content);
    }
  }

}
