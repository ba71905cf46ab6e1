/*
 * Immutable display item with required primary text plus optional secondary text and icon id,
 * created only through the nested Builder. Its build() checks for primary text, then calls the
 * private constructor. Getters carry Jackson JSON names, and equals, hashCode and toString cover
 * all three fields.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_ContentItem extends ContentItem {

  private final String primaryText;

  private final String secondaryText;

  private final String iconId;

  private AutoValue_ContentItem(
      String primaryText,
      String secondaryText,
      String iconId) {
    // Reached only via build(), which already throws IllegalStateException when primaryText is
    // missing.
    if (primaryText == null) {
      throw new NullPointerException("Null primaryText");
    }
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.iconId = iconId;
  }

  @JsonProperty("primaryText")
  @Override
  public String getPrimaryText() {
    return primaryText;
  }

  @JsonProperty("secondaryText")
  @Override
  public String getSecondaryText() {
    return secondaryText;
  }

  @JsonProperty("iconId")
  @Override
  public String getIconId() {
    return iconId;
  }

  @Override
  public String toString() {
    return "ContentItem{"
        + "primaryText=" + primaryText + ", "
        + "secondaryText=" + secondaryText + ", "
        + "iconId=" + iconId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContentItem) {
      ContentItem that = (ContentItem) o;
      // primaryText is compared without a null guard because the constructor rejects null. The
      // other two fields treat two nulls as equal.
      return (this.primaryText.equals(that.getPrimaryText()))
           && ((this.secondaryText == null) ? (that.getSecondaryText() == null) : this.secondaryText.equals(that.getSecondaryText()))
           && ((this.iconId == null) ? (that.getIconId() == null) : this.iconId.equals(that.getIconId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-by-1000003-then-XOR chain in field order; for an item with only primaryText set,
    // the last two steps just multiply by 1000003 and XOR 0.
    int h = 1;
    h *= 1000003;
    h ^= primaryText.hashCode();
    h *= 1000003;
    h ^= (secondaryText == null) ? 0 : secondaryText.hashCode();
    h *= 1000003;
    h ^= (iconId == null) ? 0 : iconId.hashCode();
    return h;
  }

  static final class Builder extends ContentItem.Builder {
    private String primaryText;
    private String secondaryText;
    private String iconId;
    Builder() {
    }
    /**
     * Copies the three values from an existing item so that some can be changed before building
     * again.
     */
    Builder(ContentItem source) {
      this.primaryText = source.getPrimaryText();
      this.secondaryText = source.getSecondaryText();
      this.iconId = source.getIconId();
    }
    @Override
    public ContentItem.Builder primaryText(String primaryText) {
      this.primaryText = primaryText;
      return this;
    }
    @Override
    public ContentItem.Builder secondaryText(String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }
    @Override
    public ContentItem.Builder iconId(String iconId) {
      this.iconId = iconId;
      return this;
    }
    @Override
    public ContentItem build() {
      // With primaryText unset the exception message reads "Missing required properties:
      // primaryText".
      String missing = "";
      if (this.primaryText == null) {
        missing += " primaryText";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ContentItem(
          this.primaryText,
          this.secondaryText,
          this.iconId);
    }
  }

}
