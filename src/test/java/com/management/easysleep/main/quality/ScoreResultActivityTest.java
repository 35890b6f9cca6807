/*
 * Robolectric test of how ScoreResultActivity presents a score entity passed as JSON text in the
 * entity extra: either as a plain score or as a pie of the four part scores. show builds the
 * activity straight from an intent, with no server or home activity involved.
 */
package com.management.easysleep.main.quality;

import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.management.easysleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScoreResultActivityTest {

    @Test
    public void thePieShowsOnlyWhenThereIsADepressionOrPressureScoreAndHoldsTheFourScoresInOrder() {
        // anxiety and other scores alone: the plain score
        ScoreResultActivity plain = show("{\"totalScore\":66.5,\"info\":\"中\",\"anxietyScore\":40,\"depressionScore\":0,\"pressureScore\":0,\"otherScore\":20}");
        assertEquals(View.GONE, plain.findViewById(R.id.mp_pieChart).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.rl_score).getVisibility());

        // A pressure score of 10 alone is enough to switch to the pie, even with depression at 0.
        ScoreResultActivity pie = show("{\"totalScore\":66.5,\"info\":\"中\",\"anxietyScore\":40,\"depressionScore\":0,\"pressureScore\":10,\"otherScore\":20}");
        PieChart chart = pie.findViewById(R.id.mp_pieChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, pie.findViewById(R.id.rl_score).getVisibility());
        PieDataSet slices = chart.getData().getDataSetByIndex(0);
        String[] labels = {"焦虑分", "抑郁分", "压力分", "非心理因素"};
        // Slices follow the order anxiety, depression, pressure, other, and a zero score such as
        // depression here still gets its slice.
        float[] values = {40, 0, 10, 20};
        for (int i = 0; i < labels.length; i++) {
            PieEntry slice = slices.getEntryForIndex(i);
            assertEquals(labels[i], slice.getLabel());
            assertEquals(values[i], slice.getValue(), 0);
        }
    }

    private static ScoreResultActivity show(String entity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreResultActivity.class).putExtra("entity", entity);
        return Robolectric.buildActivity(ScoreResultActivity.class, intent).setup().get();
    }
}
