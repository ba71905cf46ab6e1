/*
 * Concrete immutable SpokenText holding a locale tag, SSML markup and plain text, with value-based
 * equals, hashCode and toString. It also provides the builder behind SpokenText.builder() and
 * Jackson. Unlike the SpokenInfo implementation, no field is required, so any of them may be null.
 */
package com.amazon.tv.alexanotifications.notification.model.speak;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_SpokenText extends SpokenText {

  private final String locale;

  private final String ssml;

  private final String text;

  private AutoValue_SpokenText(
      String locale,
      String ssml,
      String text) {
    this.locale = locale;
    this.ssml = ssml;
    this.text = text;
  }

  @JsonProperty("locale")
  @Override
  public String getLocale() {
    return locale;
  }

  @JsonProperty("SSML")
  @Override
  public String getSsml() {
    return ssml;
  }

  @JsonProperty("text")
  @Override
  public String getText() {
    return text;
  }

  @Override
  public String toString() {
    return "SpokenText{"
        + "locale=" + locale + ", "
        + "ssml=" + ssml + ", "
        + "text=" + text
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpokenText) {
      SpokenText that = (SpokenText) o;
      // Each field is compared null-safely: two nulls are equal, a null and a value are not, and
      // otherwise String.equals decides.
      return ((this.locale == null) ? (that.getLocale() == null) : this.locale.equals(that.getLocale()))
           && ((this.ssml == null) ? (that.getSsml() == null) : this.ssml.equals(that.getSsml()))
           && ((this.text == null) ? (that.getText() == null) : this.text.equals(that.getText()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the three fields in order, xor and then multiply by 1000003, with null counting as 0.
    // Int overflow wraps, so with all fields null the result is 1000003 multiplied by itself twice
    // in wrapped int arithmetic.
    int h = 1000003;
    h ^= (locale == null) ? 0 : this.locale.hashCode();
    h *= 1000003;
    h ^= (ssml == null) ? 0 : this.ssml.hashCode();
    h *= 1000003;
    h ^= (text == null) ? 0 : this.text.hashCode();
    return h;
  }

  static final class Builder extends SpokenText.Builder {
    private String locale;
    private String ssml;
    private String text;
    Builder() {
    }
    /**
     * Copies every field from an existing SpokenText so that a modified copy can be built.
     */
    Builder(SpokenText source) {
      this.locale = source.getLocale();
      this.ssml = source.getSsml();
      this.text = source.getText();
    }
    @Override
    public SpokenText.Builder locale(String locale) {
      this.locale = locale;
      return this;
    }
    @Override
    public SpokenText.Builder ssml(String ssml) {
      this.ssml = ssml;
      return this;
    }
    @Override
    public SpokenText.Builder text(String text) {
      this.text = text;
      return this;
    }
    @Override
    public SpokenText build() {
      // Never throws; any setter that was not called leaves its field null in the built value.
      return new AutoValue_SpokenText(
          this.locale,
          this.ssml,
          this.text);
    }
  }

}
