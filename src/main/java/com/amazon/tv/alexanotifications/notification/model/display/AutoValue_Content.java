/*
 * Holds one immutable content entry made of an optional toast item, optional icon id, required
 * title, optional body text, an optional immutable list of body items and an optional locale. The
 * constructor is private, so the nested Builder is the only way to create one. Callers set fields
 * in any order, and build() checks that title is present before handing all six values to the
 * constructor. Getters carry Jackson JSON property names, and equals, hashCode and toString all
 * cover the same six fields.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Content extends Content {

  private final ContentItem toast;

  private final String iconId;

  private final String title;

  private final String body;

  /**
   * Stays null when the builder's bodyItems setter is never called; otherwise it holds the
   * ImmutableList produced by that setter.
   */
  private final ImmutableList<ContentItem> bodyItems;

  private final String locale;

  private AutoValue_Content(
      ContentItem toast,
      String iconId,
      String title,
      String body,
      ImmutableList<ContentItem> bodyItems,
      String locale) {
    this.toast = toast;
    this.iconId = iconId;
    // This is reached only from build(), which has already rejected a missing title with
    // IllegalStateException.
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.body = body;
    this.bodyItems = bodyItems;
    this.locale = locale;
  }

  @JsonProperty("toast")
  @Override
  public ContentItem getToast() {
    return toast;
  }

  @JsonProperty("iconId")
  @Override
  public String getIconId() {
    return iconId;
  }

  @JsonProperty("title")
  @Override
  public String getTitle() {
    return title;
  }

  @JsonProperty("body")
  @Override
  public String getBody() {
    return body;
  }

  @JsonProperty("bodyItems")
  @Override
  public ImmutableList<ContentItem> getBodyItems() {
    return bodyItems;
  }

  @JsonProperty("locale")
  @Override
  public String getLocale() {
    return locale;
  }

  @Override
  public String toString() {
    return "Content{"
        + "toast=" + toast + ", "
        + "iconId=" + iconId + ", "
        + "title=" + title + ", "
        + "body=" + body + ", "
        + "bodyItems=" + bodyItems + ", "
        + "locale=" + locale
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Content) {
      Content that = (Content) o;
      // Reads the other side through its getters and typed as Content, so equality is by value
      // rather than by concrete class. Title needs no null guard because the constructor rejects
      // null; every other field counts two nulls as equal.
      return ((this.toast == null) ? (that.getToast() == null) : this.toast.equals(that.getToast()))
           && ((this.iconId == null) ? (that.getIconId() == null) : this.iconId.equals(that.getIconId()))
           && (this.title.equals(that.getTitle()))
           && ((this.body == null) ? (that.getBody() == null) : this.body.equals(that.getBody()))
           && ((this.bodyItems == null) ? (that.getBodyItems() == null) : this.bodyItems.equals(that.getBodyItems()))
           && ((this.locale == null) ? (that.getLocale() == null) : this.locale.equals(that.getLocale()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
    // field's hash, with int overflow wrapping. A null field contributes 0, so this agrees with
    // equals' rule that two nulls match.
    int h = 1;
    h *= 1000003;
    h ^= (toast == null) ? 0 : toast.hashCode();
    h *= 1000003;
    h ^= (iconId == null) ? 0 : iconId.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= (body == null) ? 0 : body.hashCode();
    h *= 1000003;
    h ^= (bodyItems == null) ? 0 : bodyItems.hashCode();
    h *= 1000003;
    h ^= (locale == null) ? 0 : locale.hashCode();
    return h;
  }

  /**
   * Mutable accumulator whose setters each overwrite one field and return this for chaining; a
   * field may be set repeatedly, and the last value wins.
   */
  static final class Builder extends Content.Builder {
    private ContentItem toast;
    private String iconId;
    private String title;
    private String body;
    private ImmutableList<ContentItem> bodyItems;
    private String locale;
    Builder() {
    }
    /**
     * Starts a builder from an existing Content's values. The bodyItems list is taken as returned
     * by the getter, not copied again.
     */
    Builder(Content source) {
      this.toast = source.getToast();
      this.iconId = source.getIconId();
      this.title = source.getTitle();
      this.body = source.getBody();
      this.bodyItems = source.getBodyItems();
      this.locale = source.getLocale();
    }
    @Override
    public Content.Builder toast(ContentItem toast) {
      this.toast = toast;
      return this;
    }
    @Override
    public Content.Builder iconId(String iconId) {
      this.iconId = iconId;
      return this;
    }
    @Override
    public Content.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public Content.Builder body(String body) {
      this.body = body;
      return this;
    }
    @Override
    public Content.Builder bodyItems(List<ContentItem> bodyItems) {
      // Stores whatever ImmutableList.copyOf returns for the list, which is the type the getter exposes. How a null
      // argument is handled is left to ImmutableList.copyOf.
      this.bodyItems = ImmutableList.copyOf(bodyItems);
      return this;
    }
    @Override
    public Content.Builder locale(String locale) {
      this.locale = locale;
      return this;
    }
    @Override
    public Content build() {
      // Collects the names of unset required properties; title is the only one checked, so the
      // message is "Missing required properties: title".
      String missing = "";
      if (this.title == null) {
        missing += " title";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Content(
          this.toast,
          this.iconId,
          this.title,
          this.body,
          this.bodyItems,
          this.locale);
    }
  }

}
