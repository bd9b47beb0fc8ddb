package main;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

import server.AnswerService;

public class QuizAnswerTest {
    @Test
    public void answersTheTeachersQuestionWithTheStoredAnswer() throws Exception {
        // Port 0 takes a free port; the proxy settings send all of the JVM's HTTP, the emulator's
        // too, to this service.
        AnswerService answers = new AnswerService(0).start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(answers.port()));
        for (String query : new String[] {"blackcat&response=m%C3%A8o%20%C4%91en", "contran&response=python"}) {
            InputStream saved = new URL("http://avbot.example/av/save.php?query=" + query).openStream();
            // Reading to the end waits until the answer is stored.
            while (saved.read() != -1) {
            }
            saved.close();
        }

        Emulator.start();
        Emulator.login("hocsinh", "1");
        Emulator.waitForScene();
        Peer teacher = new Peer("co.giao", "1");
        teacher.say("Black cat - nghĩa là gì?");
        teacher.hear("hocsinh: mèo đen");
        // ă drops its accent like the other letters
        teacher.say("Con trăn - nghĩa là gì?");
        teacher.hear("hocsinh: python");
        teacher.say("dapan");
        teacher.hear("hocsinh: Xếp Hình k Cô Giáo");
    }
}
