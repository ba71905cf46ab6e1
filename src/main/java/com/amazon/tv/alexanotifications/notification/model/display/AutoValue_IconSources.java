/*
 * Immutable set of up to five image sources, one per size slot from extra small to extra large,
 * with every slot optional. It is created through the nested Builder, whose build() applies no
 * checks. Getters expose the slots under Jackson JSON names, where the two extreme sizes use
 * hyphenated names. equals, hashCode and toString walk the slots in order from smallest to
 * largest.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_IconSources extends IconSources {

  /**
   * Each slot is independent; no rule ties one size to another or requires any slot to be filled.
   */
  private final IconSource extraSmall;

  private final IconSource small;

  private final IconSource medium;

  private final IconSource large;

  private final IconSource extraLarge;

  private AutoValue_IconSources(
      IconSource extraSmall,
      IconSource small,
      IconSource medium,
      IconSource large,
      IconSource extraLarge) {
    this.extraSmall = extraSmall;
    this.small = small;
    this.medium = medium;
    this.large = large;
    this.extraLarge = extraLarge;
  }

  /**
   * The JSON name "x-small" differs from the Java property name extraSmall; any consumer matching
   * on JSON keys must use the hyphenated form.
   */
  @JsonProperty("x-small")
  @Override
  public IconSource getExtraSmall() {
    return extraSmall;
  }

  @JsonProperty("small")
  @Override
  public IconSource getSmall() {
    return small;
  }

  @JsonProperty("medium")
  @Override
  public IconSource getMedium() {
    return medium;
  }

  @JsonProperty("large")
  @Override
  public IconSource getLarge() {
    return large;
  }

  /**
   * Likewise exposed as "x-large", not "extraLarge".
   */
  @JsonProperty("x-large")
  @Override
  public IconSource getExtraLarge() {
    return extraLarge;
  }

  @Override
  public String toString() {
    // Uses the Java field names, such as extraSmall, rather than the hyphenated JSON names.
    return "IconSources{"
        + "extraSmall=" + extraSmall + ", "
        + "small=" + small + ", "
        + "medium=" + medium + ", "
        + "large=" + large + ", "
        + "extraLarge=" + extraLarge
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IconSources) {
      IconSources that = (IconSources) o;
      // Slots are compared position by position, so an image in small does not match the same
      // image placed in medium.
      return ((this.extraSmall == null) ? (that.getExtraSmall() == null) : this.extraSmall.equals(that.getExtraSmall()))
           && ((this.small == null) ? (that.getSmall() == null) : this.small.equals(that.getSmall()))
           && ((this.medium == null) ? (that.getMedium() == null) : this.medium.equals(that.getMedium()))
           && ((this.large == null) ? (that.getLarge() == null) : this.large.equals(that.getLarge()))
           && ((this.extraLarge == null) ? (that.getExtraLarge() == null) : this.extraLarge.equals(that.getExtraLarge()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Slot order feeds the chain, so moving one source from small to large normally changes the
    // hash even though the same source is present.
    int h = 1;
    h *= 1000003;
    h ^= (extraSmall == null) ? 0 : extraSmall.hashCode();
    h *= 1000003;
    h ^= (small == null) ? 0 : small.hashCode();
    h *= 1000003;
    h ^= (medium == null) ? 0 : medium.hashCode();
    h *= 1000003;
    h ^= (large == null) ? 0 : large.hashCode();
    h *= 1000003;
    h ^= (extraLarge == null) ? 0 : extraLarge.hashCode();
    return h;
  }

  static final class Builder extends IconSources.Builder {
    private IconSource extraSmall;
    private IconSource small;
    private IconSource medium;
    private IconSource large;
    private IconSource extraLarge;
    Builder() {
    }
    /**
     * Copies all five slot references from an existing IconSources; the IconSource objects are
     * shared.
     */
    Builder(IconSources source) {
      this.extraSmall = source.getExtraSmall();
      this.small = source.getSmall();
      this.medium = source.getMedium();
      this.large = source.getLarge();
      this.extraLarge = source.getExtraLarge();
    }
    @Override
    public IconSources.Builder extraSmall(IconSource extraSmall) {
      this.extraSmall = extraSmall;
      return this;
    }
    @Override
    public IconSources.Builder small(IconSource small) {
      this.small = small;
      return this;
    }
    @Override
    public IconSources.Builder medium(IconSource medium) {
      this.medium = medium;
      return this;
    }
    @Override
    public IconSources.Builder large(IconSource large) {
      this.large = large;
      return this;
    }
    @Override
    public IconSources.Builder extraLarge(IconSource extraLarge) {
      this.extraLarge = extraLarge;
      return this;
    }
    @Override
    public IconSources build() {
      // No slot is required, so an untouched builder yields an IconSources with all five slots
      // null.
      return new AutoValue_IconSources(
          this.extraSmall,
          this.small,
          this.medium,
          this.large,
          this.extraLarge);
    }
  }

}
