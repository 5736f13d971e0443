/*
 * An immutable value object holding app build, device and client details. Equality, hashing and
 * the string form each cover all nine fields in declaration order. Instances whose fields are all
 * equal therefore compare equal and hash alike, so they work as map keys.
 */
package app.info;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralAppInfo {

  public final String codeVersion;

  public final String appVersion;

  public final String systemManufacturer;

  public final String systemModel;

  public final String affiliation;

  public final String serviceName;

  public final String deviceUserName;

  public final String networkOperatorName;

  public final int clientNumber;

  /**
   * appVersion and deviceUserName may be null; a null in any other string argument throws before
   * any field is set.
   */
  public GeneralAppInfo(String codeVersion, String appVersion, String systemManufacturer, String systemModel, String affiliation, String serviceName, String deviceUserName, String networkOperatorName, int clientNumber) {
    Intrinsics.checkNotNullParameter(codeVersion, "codeVersion");
    Intrinsics.checkNotNullParameter(systemManufacturer, "systemManufacturer");
    Intrinsics.checkNotNullParameter(systemModel, "systemModel");
    Intrinsics.checkNotNullParameter(affiliation, "affiliation");
    Intrinsics.checkNotNullParameter(serviceName, "serviceName");
    Intrinsics.checkNotNullParameter(networkOperatorName, "networkOperatorName");
    this.codeVersion = codeVersion;
    this.appVersion = appVersion;
    this.systemManufacturer = systemManufacturer;
    this.systemModel = systemModel;
    this.affiliation = affiliation;
    this.serviceName = serviceName;
    this.deviceUserName = deviceUserName;
    this.networkOperatorName = networkOperatorName;
    this.clientNumber = clientNumber;
  }

  @Override
  public boolean equals(Object other) {
    // The same object is equal at once; otherwise other must be a GeneralAppInfo whose nine fields
    // all match, with areEqual treating two nulls as equal.
    if (this != other) {
      if (other instanceof GeneralAppInfo) {
        GeneralAppInfo that = (GeneralAppInfo) other;
        if (Intrinsics.areEqual(this.codeVersion, that.codeVersion) && Intrinsics.areEqual(this.appVersion, that.appVersion) && Intrinsics.areEqual(this.systemManufacturer, that.systemManufacturer) && Intrinsics.areEqual(this.systemModel, that.systemModel) && Intrinsics.areEqual(this.affiliation, that.affiliation) && Intrinsics.areEqual(this.serviceName, that.serviceName) && Intrinsics.areEqual(this.deviceUserName, that.deviceUserName) && Intrinsics.areEqual(this.networkOperatorName, that.networkOperatorName) && this.clientNumber == that.clientNumber) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Folds each string as result = (result + hash) * 31, counting null as 0, then adds
    // clientNumber with no final multiply. With every string null and clientNumber 5 the result is
    // 5, and int overflow wraps silently.
    String value = this.codeVersion;
    int lastHash = 0;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.appVersion;
    int fieldHash;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    value = this.systemManufacturer;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    value = this.systemModel;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    value = this.affiliation;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    value = this.serviceName;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    value = this.deviceUserName;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * 31;
    value = this.networkOperatorName;
    if (value != null) {
      // lastHash starts at 0, so a null networkOperatorName adds nothing.
      lastHash = value.hashCode();
    }

    return (result + lastHash) * 31 + this.clientNumber;
  }

  @Override
  public String toString() {
    // A null field prints as the text null.
    return new StringBuilder().append("GeneralAppInfo(codeVersion=").append(this.codeVersion).append(", appVersion=").append(this.appVersion).append(", systemManufacturer=").append(this.systemManufacturer).append(", systemModel=").append(this.systemModel).append(", affiliation=").append(this.affiliation).append(", serviceName=").append(this.serviceName).append(", deviceUserName=").append(this.deviceUserName).append(", networkOperatorName=").append(this.networkOperatorName).append(", clientNumber=").append(this.clientNumber).append(")").toString();
  }
}
