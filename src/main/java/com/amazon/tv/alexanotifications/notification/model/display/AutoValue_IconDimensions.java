/*
 * Immutable pair of optional pixel width and height, held as boxed Integers so either can be
 * absent. It is made through the nested Builder, whose build() applies no checks. Getters map to
 * Jackson JSON names "widthPixels" and "heightPixels".
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_IconDimensions extends IconDimensions {

  /**
   * Boxed so that an absent width is null rather than 0; the builder and constructor accept any
   * value, including negatives.
   */
  private final Integer widthPixels;

  private final Integer heightPixels;

  private AutoValue_IconDimensions(
      Integer widthPixels,
      Integer heightPixels) {
    this.widthPixels = widthPixels;
    this.heightPixels = heightPixels;
  }

  @JsonProperty("widthPixels")
  @Override
  public Integer getWidthPixels() {
    return widthPixels;
  }

  @JsonProperty("heightPixels")
  @Override
  public Integer getHeightPixels() {
    return heightPixels;
  }

  @Override
  public String toString() {
    return "IconDimensions{"
        + "widthPixels=" + widthPixels + ", "
        + "heightPixels=" + heightPixels
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IconDimensions) {
      IconDimensions that = (IconDimensions) o;
      // Integer.equals compares numeric value, so two separately boxed widths of the same number
      // are equal.
      return ((this.widthPixels == null) ? (that.getWidthPixels() == null) : this.widthPixels.equals(that.getWidthPixels()))
           && ((this.heightPixels == null) ? (that.getHeightPixels() == null) : this.heightPixels.equals(that.getHeightPixels()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Traced with both fields null: h = 1 × 1000003 = 1000003, XOR 0; then × 1000003 =
    // 1000006000009, which wraps to -721379959 as an int. Integer 0 also hashes to 0, so a width
    // of 0 and a null width add the same amount.
    int h = 1;
    h *= 1000003;
    h ^= (widthPixels == null) ? 0 : widthPixels.hashCode();
    h *= 1000003;
    h ^= (heightPixels == null) ? 0 : heightPixels.hashCode();
    return h;
  }

  static final class Builder extends IconDimensions.Builder {
    private Integer widthPixels;
    private Integer heightPixels;
    Builder() {
    }
    /**
     * Copies width and height from an existing instance so that one can be changed.
     */
    Builder(IconDimensions source) {
      this.widthPixels = source.getWidthPixels();
      this.heightPixels = source.getHeightPixels();
    }
    @Override
    public IconDimensions.Builder widthPixels(Integer widthPixels) {
      this.widthPixels = widthPixels;
      return this;
    }
    @Override
    public IconDimensions.Builder heightPixels(Integer heightPixels) {
      this.heightPixels = heightPixels;
      return this;
    }
    @Override
    public IconDimensions build() {
      return new AutoValue_IconDimensions(
          this.widthPixels,
          this.heightPixels);
    }
  }

}
