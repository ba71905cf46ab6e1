/*
 * Immutable image reference holding an optional URL string and optional IconDimensions, created
 * through the nested Builder with no required fields. IconSources uses it for each size slot.
 * Getters map to Jackson JSON names "url" and "dimensions".
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_IconSource extends IconSource {

  private final String url;

  private final IconDimensions dimensions;

  private AutoValue_IconSource(
      String url,
      IconDimensions dimensions) {
    // The url is stored as a plain string, without any parsing or format check.
    this.url = url;
    this.dimensions = dimensions;
  }

  @JsonProperty("url")
  @Override
  public String getUrl() {
    return url;
  }

  @JsonProperty("dimensions")
  @Override
  public IconDimensions getDimensions() {
    return dimensions;
  }

  @Override
  public String toString() {
    return "IconSource{"
        + "url=" + url + ", "
        + "dimensions=" + dimensions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IconSource) {
      IconSource that = (IconSource) o;
      // dimensions is compared through IconDimensions.equals, so sources with equal URLs but
      // different sizes are unequal.
      return ((this.url == null) ? (that.getUrl() == null) : this.url.equals(that.getUrl()))
           && ((this.dimensions == null) ? (that.getDimensions() == null) : this.dimensions.equals(that.getDimensions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // As with IconDimensions, a source with both fields null hashes to -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (url == null) ? 0 : url.hashCode();
    h *= 1000003;
    h ^= (dimensions == null) ? 0 : dimensions.hashCode();
    return h;
  }

  static final class Builder extends IconSource.Builder {
    private String url;
    private IconDimensions dimensions;
    Builder() {
    }
    Builder(IconSource source) {
      this.url = source.getUrl();
      this.dimensions = source.getDimensions();
    }
    @Override
    public IconSource.Builder url(String url) {
      this.url = url;
      return this;
    }
    @Override
    public IconSource.Builder dimensions(IconDimensions dimensions) {
      this.dimensions = dimensions;
      return this;
    }
    @Override
    public IconSource build() {
      // Builds without checks; a source with neither url nor dimensions is allowed.
      return new AutoValue_IconSource(
          this.url,
          this.dimensions);
    }
  }

}
