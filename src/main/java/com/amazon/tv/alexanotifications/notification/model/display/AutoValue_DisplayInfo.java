/*
 * Immutable display payload pairing a required list of Content entries with an optional list of
 * Icon entries. It is built through the nested Builder, whose list setters store ImmutableList
 * copies. build() requires that content was set, and only then calls the private constructor.
 * Getters expose the lists under Jackson JSON names "content" and "icons".
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_DisplayInfo extends DisplayInfo {

  private final ImmutableList<Content> content;

  private final ImmutableList<Icon> icons;

  private AutoValue_DisplayInfo(
      ImmutableList<Content> content,
      ImmutableList<Icon> icons) {
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    // Non-null here, but it may be an empty list; neither the builder nor the constructor checks
    // the size.
    this.content = content;
    this.icons = icons;
  }

  @JsonProperty("content")
  @Override
  public ImmutableList<Content> getContent() {
    return content;
  }

  @JsonProperty("icons")
  @Override
  public ImmutableList<Icon> getIcons() {
    return icons;
  }

  @Override
  public String toString() {
    return "DisplayInfo{"
        + "content=" + content + ", "
        + "icons=" + icons
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DisplayInfo) {
      DisplayInfo that = (DisplayInfo) o;
      // List equality is element by element in order, so the same entries in a different order
      // make two DisplayInfo values unequal.
      return (this.content.equals(that.getContent()))
           && ((this.icons == null) ? (that.getIcons() == null) : this.icons.equals(that.getIcons()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines content, then icons, with the multiply-by-1000003-then-XOR chain; icons left null
    // contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= content.hashCode();
    h *= 1000003;
    h ^= (icons == null) ? 0 : icons.hashCode();
    return h;
  }

  static final class Builder extends DisplayInfo.Builder {
    private ImmutableList<Content> content;
    private ImmutableList<Icon> icons;
    Builder() {
    }
    Builder(DisplayInfo source) {
      this.content = source.getContent();
      this.icons = source.getIcons();
    }
    @Override
    public DisplayInfo.Builder content(List<Content> content) {
      // Stores the result of ImmutableList.copyOf rather than the caller's List. Null handling of the argument is
      // left to ImmutableList.copyOf.
      this.content = ImmutableList.copyOf(content);
      return this;
    }
    @Override
    public DisplayInfo.Builder icons(List<Icon> icons) {
      // Copies in the same way as content. If icons is never called, the field stays null and
      // build() accepts that.
      this.icons = ImmutableList.copyOf(icons);
      return this;
    }
    @Override
    public DisplayInfo build() {
      // Only content is required; an unset content list gives "Missing required properties:
      // content".
      String missing = "";
      if (this.content == null) {
        missing += " content";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DisplayInfo(
          this.content,
          this.icons);
    }
  }

}
