/*
 * Holds question and answer pairs in the server's ranking order; the list is null when the answer
 * lacks it.
 */
package com.prirotor.cs.sdk.bean;

import java.util.List;

/** The hot-question ranking, as the server sends it. */
public class HotBean {
    private List<RankBean> rank;

    public List<RankBean> getRank() { return rank; }

    public static class RankBean {
        private String question;
        private String answer;

        public String getQuestion() { return question; }
        public String getAnswer() { return answer; }
    }
}
