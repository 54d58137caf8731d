/*
 * Holds the reply to a location update, mapped from JSON keys by Gson's SerializedName, with
 * passenger counts alongside the usual message and success.
 */
package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationUpdateResponse {

   @SerializedName("message")
   @Expose
   private String message;
   /**
    * Boxed Integer, unlike the int success in sibling responses: if the key is missing it stays
    * null, and unboxing it into an int throws NullPointerException.
    */
   @SerializedName("success")
   @Expose
   private Integer success;
   /**
    * The key starts with a capital T and must match that case exactly.
    */
   @SerializedName("Total_passenger")
   @Expose
   private Integer totalPassenger;
   @SerializedName("get_off_passenger")
   @Expose
   private Integer getOffPassenger;

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public Integer getSuccess() {
      return this.success;
   }

   public void setSuccess(Integer success) {
      this.success = success;
   }

   public Integer getTotalPassenger() {
      return this.totalPassenger;
   }

   public void setTotalPassenger(Integer totalPassenger) {
      this.totalPassenger = totalPassenger;
   }

   public Integer getGetOffPassenger() {
      return this.getOffPassenger;
   }

   public void setGetOffPassenger(Integer getOffPassenger) {
      this.getOffPassenger = getOffPassenger;
   }
}
