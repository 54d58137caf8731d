/*
 * Carries a line-price reply nested three levels deep: the response holds a list of LinePriceData,
 * each holds a list of JourneyData, and each JourneyData holds its StopPriceModel list under
 * variable_price_array. Reaching one price therefore means indexing data, then journey_data, then
 * variable_price_array, and any level may be null if it was never set.
 */
package com.dorberix.responseModel;

import com.dorberix.model.StopPriceModel;

import java.util.ArrayList;

public class LinePriceDataResponse {

   private String message;
   private int success;
   private ArrayList<LinePriceDataResponse.LinePriceData> data;

   public int getSuccess() {
      return this.success;
   }

   public void setSuccess(int success) {
      this.success = success;
   }

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public ArrayList<LinePriceData> getData() {
      return this.data;
   }

   public void setData(ArrayList<LinePriceData> data) {
      this.data = data;
   }

    public class LinePriceData {

      private ArrayList<JourneyData> journey_data;

      public ArrayList<JourneyData> getJourney_data() {
         return this.journey_data;
      }

      public void setJourney_data(ArrayList<JourneyData> journey_data) {
         this.journey_data = journey_data;
      }

          /**
           * Nested inside LinePriceData, so creating one needs a LinePriceData instance, which in
           * turn needs a response.
           */
          public class JourneyData {

              private ArrayList<StopPriceModel> variable_price_array;

              public ArrayList<StopPriceModel> getVariable_price_array() {
                  return this.variable_price_array;
              }

              public void setVariable_price_array(ArrayList<StopPriceModel> variable_price_array) {
                  this.variable_price_array = variable_price_array;
              }
          }
    }
}
