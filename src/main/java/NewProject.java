/*
 * A MIDlet that shows the game canvas and, on request, a form for entering a high-score name.
 * Saving that name passes it to the canvas and switches the display back to the game. The canvas
 * receives this MIDlet when it is constructed.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class NewProject extends MIDlet implements CommandListener {

    public Display display;

    public GameCanvas gameCanvas;

    private Form scoreForm;

    public TextField nameField;
    private Command saveCommand;

    public NewProject() {
        try {
            display = Display.getDisplay(this);
            gameCanvas = new GameCanvas(this);
        } catch (Exception e) {
        }
    }

    public void startApp() {
        display.setCurrent(gameCanvas);
    }

    public void pauseApp() {
    }

    public void showScoreForm() {
        scoreForm = new Form("    High Score    ");
        scoreForm.append("Please Enter Name");
        // Limits the name to three characters of any input kind.
        nameField = new TextField("", "", 3, TextField.ANY);
        scoreForm.append(nameField);
        // Save is the form's only command; the BACK type is a hint for where the device places it,
        // such as a soft key.
        saveCommand = new Command("Save", Command.BACK, 1);
        scoreForm.addCommand(saveCommand);
        scoreForm.setCommandListener(this);
        // The form stays on screen until commandAction puts the canvas back.
        display.setCurrent(scoreForm);
    }

    /**
     * Every command brings back the game canvas. Only Save stores the typed name, reloads the
     * scores and sets gameState and keyHeld before that happens.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            // Adds the entry before loadScores is called, so the reload can include it.
            gameCanvas.addHighScore(nameField.getString());
            gameCanvas.loadScores();
            GameCanvas.gameState = 52;
            gameCanvas.keyHeld = 0;
        }
        display.setCurrent(gameCanvas);
        System.gc();
    }

    public void destroyApp(boolean unconditional) {
        System.gc();
    }

    public void exitApp() {
        // Calls destroyApp directly because notifyDestroyed does not call it.
        destroyApp(true);
        notifyDestroyed();
    }
}
