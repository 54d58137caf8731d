/*
 * Carries a line-data reply whose payload is a list rather than a single object: each LineData
 * pairs one LineModel with the JourneyModel list that goes with it. Nothing is validated, so unset
 * lists are null and an unset success is 0.
 */
package com.dorberix.responseModel;

import com.dorberix.model.JourneyModel;
import com.dorberix.model.LineModel;

import java.util.ArrayList;

public class LineDataResponse {

   private String message;
   private int success;
   private ArrayList<LineDataResponse.LineData> data;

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

   public ArrayList<LineData> getData() {
      return this.data;
   }

   public void setData(ArrayList<LineData> data) {
      this.data = data;
   }

    /**
     * Inner, not static, so code building one needs an enclosing LineDataResponse instance.
     */
    public class LineData {

        private LineModel line_data;
        private ArrayList<JourneyModel> journey_data;

        public ArrayList<JourneyModel> getJourney_data() {
            return this.journey_data;
        }

        public void setJourney_data(ArrayList<JourneyModel> journey_data) {
            this.journey_data = journey_data;
        }

        public LineModel getLine_data() {
            return this.line_data;
        }

        public void setLine_data(LineModel line_data) {
            this.line_data = line_data;
        }

    }
}
